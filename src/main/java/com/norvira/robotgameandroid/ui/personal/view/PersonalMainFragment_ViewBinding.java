/*
 * Looks up the toolbar title and the list by id and stores them in PersonalMainFragment. No click
 * listeners are set. unbind nulls both fields and throws when it is called a second time.
 */
package com.norvira.robotgameandroid.ui.personal.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class PersonalMainFragment_ViewBinding implements Unbinder {
  private PersonalMainFragment target;

  public PersonalMainFragment_ViewBinding(PersonalMainFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or is not of the given type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvPersonal = Utils.findRequiredViewAsType(source, R.id.rv_personal, "field 'rvPersonal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rvPersonal = null;
  }
}

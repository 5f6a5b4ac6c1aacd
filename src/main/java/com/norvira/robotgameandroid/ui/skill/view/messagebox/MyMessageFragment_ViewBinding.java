/*
 * Binds MyMessageFragment's toolbar button, toolbar title and RecyclerView from the inflated
 * layout, and routes button clicks to onViewClicked through a debouncing listener. unbind clears
 * the fields and the listener, and throws if called again.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class MyMessageFragment_ViewBinding implements Unbinder {
  private MyMessageFragment target;

  private View leftButtonView;

  public MyMessageFragment_ViewBinding(final MyMessageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
    target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked checks its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMessageFragment target = this.target;
    // Guards against a second unbind once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBack = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}

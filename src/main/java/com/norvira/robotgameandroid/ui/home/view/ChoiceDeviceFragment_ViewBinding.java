/*
 * Connects ChoiceDeviceFragment's toolbar button, title and robot list fields to views found under
 * a root view, and undoes that in unbind. Every lookup fails if its id is missing or has the wrong
 * type. Back-button clicks reach onBackClicked through a debouncing listener. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ChoiceDeviceFragment_ViewBinding implements Unbinder {
  private ChoiceDeviceFragment target;

  private View backButton;

  public ChoiceDeviceFragment_ViewBinding(final ChoiceDeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onBackClicked'");
    target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    // Kept so unbind can remove the click listener from the same view.
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_robot_devices, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.llTitleBack = null;
    target.toolbarTitle = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the fragment held through the anonymous class.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}

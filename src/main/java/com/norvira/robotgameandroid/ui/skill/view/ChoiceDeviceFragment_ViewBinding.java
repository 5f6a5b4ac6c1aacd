/*
 * Connects ChoiceDeviceFragment's annotated fields to views found in the inflated layout and wires
 * its back button to onBackClicked. unbind reverses each step and can run only once.
 */
package com.norvira.robotgameandroid.ui.skill.view;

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

  private View backButtonView;

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, so the layout must
   * contain all three views.
   */
  public ChoiceDeviceFragment_ViewBinding(final ChoiceDeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onBackClicked'");
    target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    backButtonView = view;
    // DebouncingOnClickListener drops a click that arrives straight after another, so one double
    // tap does not run goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_robot_devices, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceDeviceFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBack = null;
    target.toolbarTitle = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the fragment, so the button no longer keeps
    // the fragment alive.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

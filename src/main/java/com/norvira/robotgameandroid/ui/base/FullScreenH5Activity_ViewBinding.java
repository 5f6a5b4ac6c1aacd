/*
 * Wires the toolbar left button in the target activity's view tree to onViewClicked through a
 * debouncing click listener, and keeps that button so unbind can detach it. The constructor must
 * run before unbind, and a second unbind throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class FullScreenH5Activity_ViewBinding implements Unbinder {
  private FullScreenH5Activity target;

  private View toolbarLeftButton;

  public FullScreenH5Activity_ViewBinding(final FullScreenH5Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so a layout without the button
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "method 'onViewClicked'");
    toolbarLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toolbarLeftButton.setOnClickListener(null);
    toolbarLeftButton = null;
  }
}

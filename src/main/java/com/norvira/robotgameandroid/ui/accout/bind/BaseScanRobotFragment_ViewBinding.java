/*
 * Connects BaseScanRobotFragment to its layout and releases it again. The constructor looks up the
 * toolbar back button and the title in source and stores them in the target's fields. It also
 * sends back clicks through a debouncing listener to onBackClicked. unbind clears those fields and
 * removes the click listener.
 */
package com.norvira.robotgameandroid.ui.accout.bind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class BaseScanRobotFragment_ViewBinding implements Unbinder {
  private BaseScanRobotFragment target;

  /**
   * Kept so unbind can take the click listener off the same view it was set on.
   */
  private View viewBack;

  public BaseScanRobotFragment_ViewBinding(final BaseScanRobotFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onBackClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseScanRobotFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

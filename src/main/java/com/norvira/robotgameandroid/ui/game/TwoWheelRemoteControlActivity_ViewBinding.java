/*
 * Binds TwoWheelRemoteControlActivity's eight view fields from its layout and connects the speed
 * buttons and back area to the activity's click methods. The three clickable views are kept here
 * so unbind can remove their listeners. unbind also nulls the activity's fields and throws if
 * called a second time.
 */
package com.norvira.robotgameandroid.ui.game;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class TwoWheelRemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as already released.
   */
  private TwoWheelRemoteControlActivity target;

  private View viewSpeedMinus;

  private View viewSpeedPlus;

  private View viewBack;

  public TwoWheelRemoteControlActivity_ViewBinding(final TwoWheelRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // The direction buttons get no click listener here, because the activity attaches its own
    // touch listeners to these fields. findRequiredViewAsType throws when an id is missing or the
    // view has a different type.
    target.forwardButton = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'forwardButton'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.btn_go_back, "field 'backButton'", Button.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'rightButton'", Button.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'leftButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.speedBar, "field 'progressBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed_minus, "field 'mBtnSpeedMinus' and method 'onViewClicked'");
    target.mBtnSpeedMinus = Utils.castView(view, R.id.btn_speed_minus, "field 'mBtnSpeedMinus'", Button.class);
    viewSpeedMinus = view;
    // Both speed buttons route to onViewClicked(View), which switches on the view id. Debouncing
    // drops a second click that arrives too soon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed_plus, "field 'mBtnSpeedPlus' and method 'onViewClicked'");
    target.mBtnSpeedPlus = Utils.castView(view, R.id.btn_speed_plus, "field 'mBtnSpeedPlus'", Button.class);
    viewSpeedPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewBack = view;
    // The back area calls the no-argument overload, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TwoWheelRemoteControlActivity target = this.target;
    // A repeated call finds target already null and throws rather than clearing views twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.forwardButton = null;
    target.backButton = null;
    target.rightButton = null;
    target.leftButton = null;
    target.progressBar = null;
    target.mBtnSpeedMinus = null;
    target.mBtnSpeedPlus = null;
    target.mFlBack = null;

    // Removing each listener drops the view's reference to the activity, not just this binding's
    // reference to the view.
    viewSpeedMinus.setOnClickListener(null);
    viewSpeedMinus = null;

    viewSpeedPlus.setOnClickListener(null);
    viewSpeedPlus = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

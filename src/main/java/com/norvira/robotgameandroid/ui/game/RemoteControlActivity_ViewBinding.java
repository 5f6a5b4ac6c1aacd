/*
 * Binds the views of RemoteControlActivity's layout into that activity's fields and routes their
 * clicks back to its methods. The constructor looks up each required id under the source view,
 * casts it to the field's type and stores it. Five of the views also get debouncing click
 * listeners, and those five are kept here so unbind can detach them. unbind nulls every field and
 * listener, and it may run only once.
 */
package com.norvira.robotgameandroid.ui.game;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class RemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private RemoteControlActivity target;

  /**
   * Each of the five view fields holds a view that was given a click listener, so unbind can
   * remove it without another lookup.
   */
  private View viewBack;

  private View viewTwoWheel;

  private View viewSpeedMinus;

  private View viewSpeedPlus;

  private View viewThreeWheel;

  public RemoteControlActivity_ViewBinding(final RemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has a different type. A layout change therefore fails here rather than as
    // a null later.
    target.forwardButton = Utils.findRequiredViewAsType(source, R.id.forwardBtn, "field 'forwardButton'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backButton'", Button.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightButton'", Button.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.speedBar, "field 'progressBar'", ImageView.class);
    // A view that needs both a field and a click handler is looked up once and then cast, so one
    // lookup serves both uses. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_speed_minus, "field 'mBtnSpeedMinus' and method 'onViewClicked'");
    target.mBtnSpeedMinus = Utils.castView(view, R.id.btn_speed_minus, "field 'mBtnSpeedMinus'", Button.class);
    viewSpeedMinus = view;
    // DebouncingOnClickListener drops a click that follows another too closely. Both speed buttons
    // share onViewClicked(View), which tells them apart by id.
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
    // The back area calls the no-argument onViewClicked overload, unlike the speed buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'mEtUnit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_two_wheel, "field 'mBtnTwoWheel' and method 'switchMode'");
    target.mBtnTwoWheel = Utils.castView(view, R.id.btn_two_wheel, "field 'mBtnTwoWheel'", TextView.class);
    viewTwoWheel = view;
    // Both wheel-mode buttons call switchMode with the clicked view, so switchMode must decide
    // from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchMode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three_wheel, "field 'mBtnThreeWheel' and method 'switchMode'");
    target.mBtnThreeWheel = Utils.castView(view, R.id.btn_three_wheel, "field 'mBtnThreeWheel'", TextView.class);
    viewThreeWheel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchMode(v);
      }
    });
    target.mLlFactory = Utils.findRequiredViewAsType(source, R.id.ll_factory, "field 'mLlFactory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RemoteControlActivity target = this.target;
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
    target.mEtUnit = null;
    target.mBtnTwoWheel = null;
    target.mBtnThreeWheel = null;
    target.mLlFactory = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    viewSpeedMinus.setOnClickListener(null);
    viewSpeedMinus = null;

    viewSpeedPlus.setOnClickListener(null);
    viewSpeedPlus = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    viewTwoWheel.setOnClickListener(null);
    viewTwoWheel = null;

    viewThreeWheel.setOnClickListener(null);
    viewThreeWheel = null;
  }
}

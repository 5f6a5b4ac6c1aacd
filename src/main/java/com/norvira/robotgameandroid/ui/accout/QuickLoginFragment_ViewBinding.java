/*
 * Binds the quick login fragment's nine view fields from the source view. Three of them, the
 * toolbar back button, the login button and the protocol link, call onViewClicked through
 * debouncing click listeners. Each listener passes the clicked view, so the fragment can switch on
 * its id. unbind works once: it nulls every field, detaches the three listeners and drops the held
 * views, and a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPhoneAreaCodeLayoutView;

public class QuickLoginFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private QuickLoginFragment target;

  /**
   * The clickable views are held separately because unbind nulls the target's fields before it
   * removes the listeners.
   */
  private View leftButtonView;

  private View quickLoginView;

  private View userProtocolView;

  public QuickLoginFragment_ViewBinding(final QuickLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view isn't the expected class.
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", InputPhoneAreaCodeLayoutView.class);
    target.identifyLayout = Utils.findRequiredViewAsType(source, R.id.identify_layout, "field 'identifyLayout'", InputIdentifyLayout.class);
    // The local view is reused for each clickable view in turn before it is stored in its own
    // field.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_quick_login, "field 'btnQuickLogin' and method 'onViewClicked'");
    target.btnQuickLogin = Utils.castView(view, R.id.btn_quick_login, "field 'btnQuickLogin'", Button.class);
    quickLoginView = view;
    // Debouncing filters rapid repeated taps, so a quick double tap on login reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCbAllowProtocol = Utils.findRequiredViewAsType(source, R.id.cb_allow_protocol, "field 'mCbAllowProtocol'", CheckBox.class);
    // The protocol link is a TextView, but it is clickable in the same way as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onViewClicked'");
    target.mTvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuickLoginFragment target = this.target;
    // A second unbind throws here rather than failing on the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment no longer holds its views.
    target.phoneLayout = null;
    target.identifyLayout = null;
    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivBack = null;
    target.btnQuickLogin = null;
    target.mCbAllowProtocol = null;
    target.mTvUserProtocol = null;

    // Detaching the listeners stops the views from calling back into the fragment after unbind.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    quickLoginView.setOnClickListener(null);
    quickLoginView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
  }
}

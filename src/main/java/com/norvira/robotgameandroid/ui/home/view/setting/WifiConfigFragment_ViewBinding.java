/*
 * Binds ten views of the Wi-Fi setup layout into WifiConfigFragment's fields and sends taps on the
 * back, finish and skip buttons to the fragment's onViewClicked. The constructor must run against
 * the inflated layout before the fragment reads any bound field. unbind nulls those fields,
 * removes the three click listeners, and throws if it is called a second time.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.WiFiNameLayoutView;

public class WifiConfigFragment_ViewBinding implements Unbinder {
  private WifiConfigFragment target;

  /**
   * The three clickable views are held separately so unbind can still detach their listeners after
   * the fragment's fields are nulled.
   */
  private View leftButtonView;

  private View finishButtonView;

  private View skipButtonView;

  public WifiConfigFragment_ViewBinding(final WifiConfigFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are first looked up as plain Views, so one reference can be cast into the
    // field and also receive the listener. A missing id raises an error carrying this description.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlLeftButton' and method 'onViewClicked'");
    target.mFlLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlLeftButton'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // wifiLayout and passwordLayout are the custom widgets whose edit texts the fragment reads
    // when it builds and sends the configuration.
    target.wifiLayout = Utils.findRequiredViewAsType(source, R.id.wifi_layout, "field 'wifiLayout'", WiFiNameLayoutView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", InputPassWordLayoutView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.btn_wifi_skip, "field 'skip'", Button.class);
    skipButtonView = view;
    // The skip listener is attached even when initViews hides the button, so it works as soon as
    // the bind flow shows the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    target.mTvConnectTip = Utils.findRequiredViewAsType(source, R.id.tv_connect_tip, "field 'mTvConnectTip'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_anim, "field 'mLoadingView'", ImageView.class);
    target.mFrameLayoutLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFrameLayoutLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WifiConfigFragment target = this.target;
    // A second unbind fails here, before it can reach the listener views, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLeftButton = null;
    target.toolbarTitle = null;
    target.wifiLayout = null;
    target.passwordLayout = null;
    target.btnFinish = null;
    target.skip = null;
    target.mFlBottom = null;
    target.mTvConnectTip = null;
    target.mLoadingView = null;
    target.mFrameLayoutLoading = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}

/*
 * Binds the views of the firmware upgrade layout into FirmwareUpgradeFragment's fields and routes
 * taps on the toolbar back button and the upgrade button to the fragment's onViewClicked. The
 * constructor looks up each required view in the source view and assigns it to the fragment.
 * unbind later clears those fields and detaches both click listeners, and it may be called only
 * once per binding.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class FirmwareUpgradeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the binding as already
   * cleared.
   */
  private FirmwareUpgradeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back button after the fragment's
   * fields are cleared.
   */
  private View leftButtonView;

  private View upgradeButtonView;

  public FirmwareUpgradeFragment_ViewBinding(final FirmwareUpgradeFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup raises an error with this description as its text,
    // naming the field and the click method that both depend on it.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
    target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    leftButtonView = view;
    // Both click listeners forward to the same onViewClicked, so the fragment must tell the two
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.downloadTip = Utils.findRequiredViewAsType(source, R.id.download_tip, "field 'downloadTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onViewClicked'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
    upgradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
    target.mTvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTvLatestVersion'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mContentView'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    FirmwareUpgradeFragment target = this.target;
    // A second unbind fails here, before it can reach the listener views, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBack = null;
    target.toolbarTitle = null;
    target.progressBar = null;
    target.downloadTip = null;
    target.btnUpgrade = null;
    target.mTvCurrentVersion = null;
    target.mTvLatestVersion = null;
    target.mContentView = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}

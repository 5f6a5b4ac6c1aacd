/*
 * Connects ScanActivity's annotated fields and click handler to views found under a root view, and
 * later clears them. The constructor looks up each required view by id, assigns it to the
 * activity, and routes both buttons to onViewClicked, keeping its own references to those two
 * button views. unbind nulls every field, removes the listeners and can run only once.
 */
package com.norvira.robotgameandroid.ui.base;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View cancelScanView;

  private View scanRetryView;

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    target.scanView = Utils.findRequiredViewAsType(source, R.id.activity_scan, "field 'scanView'", ConstraintLayout.class);
    target.mIvScanRotate = Utils.findRequiredViewAsType(source, R.id.iv_scan_rotate, "field 'mIvScanRotate'", ImageView.class);
    target.mIvScanStatus = Utils.findRequiredViewAsType(source, R.id.iv_scan_status, "field 'mIvScanStatus'", ImageView.class);
    target.mTvBleStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_scan_status_desc, "field 'mTvBleStatusDesc'", TextView.class);
    // The view is fetched and then cast in two steps, because the uncast view is also kept for
    // attaching and later removing the listener.
    View view = Utils.findRequiredView(source, R.id.btn_cancel_scan, "field 'mBtnCancelScan' and method 'onViewClicked'");
    target.mBtnCancelScan = Utils.castView(view, R.id.btn_cancel_scan, "field 'mBtnCancelScan'", Button.class);
    cancelScanView = view;
    // The debouncing listener filters rapid repeat taps before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_retry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_scan_retry, "field 'mBtnRetry'", Button.class);
    scanRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivScanBgRotate = Utils.findRequiredViewAsType(source, R.id.iv_scan_bg_rotate, "field 'ivScanBgRotate'", ImageView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanView = null;
    target.mIvScanRotate = null;
    target.mIvScanStatus = null;
    target.mTvBleStatusDesc = null;
    target.mBtnCancelScan = null;
    target.mBtnRetry = null;
    target.ivScanBgRotate = null;
    target.emptyView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by the
    // buttons.
    cancelScanView.setOnClickListener(null);
    cancelScanView = null;
    scanRetryView.setOnClickListener(null);
    scanRetryView = null;
  }
}

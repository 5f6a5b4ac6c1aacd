/*
 * Connects FactoryMainActivity's annotated fields to the views inside the given source view and
 * sends clicks on the scan button to onViewClicked. All lookups happen once in the constructor,
 * and a missing or mistyped view fails there. unbind nulls the fields and removes the listener. A
 * second unbind call throws IllegalStateException because the target is already cleared.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class FactoryMainActivity_ViewBinding implements Unbinder {
  private FactoryMainActivity target;

  private View scanDeviceView;

  public FactoryMainActivity_ViewBinding(final FactoryMainActivity target, View source) {
    this.target = target;

    View view;
    target.mTvScanStatus = Utils.findRequiredViewAsType(source, R.id.tv_scan_status, "field 'mTvScanStatus'", TextView.class);
    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    // One view serves as both the button field and the click source; it is kept in scanDeviceView
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_scan_device, "field 'mBtnScanDevice' and method 'onViewClicked'");
    target.mBtnScanDevice = Utils.castView(view, R.id.btn_scan_device, "field 'mBtnScanDevice'", Button.class);
    scanDeviceView = view;
    // The debouncing listener drops clicks that come in quick succession, so one burst of taps
    // triggers one rescan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.test_device_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FactoryMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScanStatus = null;
    target.mTvConnectStatus = null;
    target.mBtnScanDevice = null;
    target.mRecyclerView = null;

    scanDeviceView.setOnClickListener(null);
    scanDeviceView = null;
  }
}

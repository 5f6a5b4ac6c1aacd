/*
 * Connects XwDeviceListActivity to its layout. The device RecyclerView is only stored, while the
 * rescan button is stored and given a debounced listener that calls onViewClicked. unbind nulls
 * both activity fields, detaches the listener through the kept rescanView, and throws if called a
 * second time.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class XwDeviceListActivity_ViewBinding implements Unbinder {
  private XwDeviceListActivity target;

  private View rescanView;

  public XwDeviceListActivity_ViewBinding(XwDeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_rescan, "field 'mBtnRescan' and method 'onViewClicked'");
    target.mBtnRescan = Utils.castView(view, R.id.btn_rescan, "field 'mBtnRescan'", Button.class);
    rescanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    XwDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDevice = null;
    target.mBtnRescan = null;

    // Detaching the listener removes the view's reference to the activity, so a view kept alive
    // elsewhere cannot call back into a destroyed screen.
    rescanView.setOnClickListener(null);
    rescanView = null;
  }
}

/*
 * Looks up the required ZXingView and stores it in the activity. unbind nulls that field, and a
 * second unbind throws because target is already cleared.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norvira.robotgameandroid.R;

public class XwScanImeiActivity_ViewBinding implements Unbinder {
  private XwScanImeiActivity target;

  public XwScanImeiActivity_ViewBinding(XwScanImeiActivity target, View source) {
    this.target = target;

    // Throws during binding if the layout lacks zxingview or that view is not a ZXingView.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
  }

  @Override
  public void unbind() {
    XwScanImeiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
  }
}

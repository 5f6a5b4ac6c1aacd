/*
 * Connects TestFragment to its layout by looking up the QR code button, storing it in the fragment
 * and routing debounced clicks to onViewClicked. unbind clears both the fragment field and the
 * listener, and may run only once.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  private View qrcodeView;

  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'mBtnQrcode' and method 'onViewClicked'");
    target.mBtnQrcode = Utils.castView(view, R.id.btn_qrcode, "field 'mBtnQrcode'", Button.class);
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    // A null target means the binding was already released, so a second unbind fails loudly rather
    // than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnQrcode = null;

    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
  }
}

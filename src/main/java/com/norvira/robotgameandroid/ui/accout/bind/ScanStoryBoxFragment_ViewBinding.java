/*
 * Connects ScanStoryBoxFragment to its layout. The constructor finds the re-scan button, stores it
 * in mBtnReScan and routes its clicks to onViewClicked through a debouncing listener. unbind
 * undoes this before the base class clears its own bindings.
 */
package com.norvira.robotgameandroid.ui.accout.bind;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ScanStoryBoxFragment_ViewBinding extends BaseScanRobotFragment_ViewBinding {
  private ScanStoryBoxFragment target;

  private View viewReScan;

  public ScanStoryBoxFragment_ViewBinding(final ScanStoryBoxFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ready_re_scan, "field 'mBtnReScan' and method 'onViewClicked'");
    target.mBtnReScan = Utils.castView(view, R.id.btn_ready_re_scan, "field 'mBtnReScan'", Button.class);
    viewReScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanStoryBoxFragment target = this.target;
    // A second unbind call throws here instead of clearing fields on a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnReScan = null;

    viewReScan.setOnClickListener(null);
    viewReScan = null;

    super.unbind();
  }
}

/*
 * Connects QrCodeZbarFragment to its layout and releases it again. The constructor stores the back
 * button, title and scanner container in the target's fields, and sends debounced back clicks to
 * onViewClicked. unbind nulls those fields and removes the click listener.
 */
package com.norvira.robotgameandroid.ui.accout.bind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class QrCodeZbarFragment_ViewBinding implements Unbinder {
  private QrCodeZbarFragment target;

  /**
   * Kept so unbind can take the click listener off the same view it was set on.
   */
  private View viewBack;

  public QrCodeZbarFragment_ViewBinding(final QrCodeZbarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The container the fragment adds its scanner view to; it must exist in the layout or the
    // lookup throws.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeZbarFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;
    target.mContainer = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

/*
 * Binds CallActivity's hang-up button and sends its debounced clicks to the no-argument
 * onViewClicked. unbind clears the field and the listener, and a second unbind call throws
 * IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.robot;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  /**
   * Kept so unbind can still detach the listener after target.btnHungUp has been nulled.
   */
  private View hungUpButtonView;

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    // The layout must contain btn_hung_up, or findRequiredView fails with this description.
    view = Utils.findRequiredView(source, R.id.btn_hung_up, "field 'btnHungUp' and method 'onViewClicked'");
    target.btnHungUp = Utils.castView(view, R.id.btn_hung_up, "field 'btnHungUp'", Button.class);
    hungUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHungUp = null;

    hungUpButtonView.setOnClickListener(null);
    hungUpButtonView = null;
  }
}

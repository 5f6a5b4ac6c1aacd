/*
 * Binds CallActivity's hang-up button: the constructor looks up btn_hung_up in the source view,
 * stores it in btnHungUp and routes its debounced clicks to onViewClicked. unbind clears the field
 * and detaches the click listener; it works once, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.norvira.robotgameandroid.ui.home.view.videomonitor;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  private View btnHungUpView;

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_hung_up, "field 'btnHungUp' and method 'onViewClicked'");
    target.btnHungUp = Utils.castView(view, R.id.btn_hung_up, "field 'btnHungUp'", Button.class);
    btnHungUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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

    btnHungUpView.setOnClickListener(null);
    btnHungUpView = null;
  }
}

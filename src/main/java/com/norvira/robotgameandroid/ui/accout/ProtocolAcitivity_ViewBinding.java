/*
 * Connects the protocol activity's toolbar views to its fields. It looks up the left button and
 * the title in a source view and casts them to their declared types. Left-button clicks go through
 * a debouncing listener to onBackClicked. unbind reverses this exactly once: it clears the fields
 * and the listener, and a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ProtocolAcitivity_ViewBinding implements Unbinder {
  private ProtocolAcitivity target;

  /**
   * Kept separately so unbind can still detach the listener after it has nulled the target's
   * field.
   */
  private View leftButtonView;

  public ProtocolAcitivity_ViewBinding(final ProtocolAcitivity target, View source) {
    this.target = target;

    View view;
    // Fails straight away if the id is missing from the source, with a message that names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onBackClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    leftButtonView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap calls onBackClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProtocolAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes any later unbind hit the guard above.
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}

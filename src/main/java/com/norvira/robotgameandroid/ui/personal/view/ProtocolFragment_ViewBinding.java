/*
 * Binds the protocol fragment's back button, title and WebView by id, with a debounced listener
 * that calls onBackClicked. unbind nulls all three fields and removes the listener; a second call
 * throws because target is already cleared.
 */
package com.norvira.robotgameandroid.ui.personal.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ProtocolFragment_ViewBinding implements Unbinder {
  private ProtocolFragment target;

  private View leftButtonView;

  public ProtocolFragment_ViewBinding(final ProtocolFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method so a missing view produces a
    // clear error.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onBackClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The WebView is a required binding, so a layout without this id fails here rather than later.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_protocol, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ProtocolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    // After unbind mWebView is null, so ProtocolFragment's onDestroy skips its WebView teardown.
    target.mWebView = null;

    leftButtonView.setOnClickListener(null);
    // Cleared so the detached view is no longer referenced by this binding.
    leftButtonView = null;
  }
}

/*
 * Binds the back button and title of the message detail fragment by id. A debounced listener
 * passes the clicked view to onViewClicked. unbind nulls both fields and removes the listener, and
 * may run only once.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class MessageURLDetailFragment_ViewBinding implements Unbinder {
  private MessageURLDetailFragment target;

  private View leftButtonView;

  public MessageURLDetailFragment_ViewBinding(final MessageURLDetailFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so the fragment's id check recognises the back button.
        target.onViewClicked(clickedView);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageURLDetailFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;

    // Detaching the listener releases its hold on the fragment.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}

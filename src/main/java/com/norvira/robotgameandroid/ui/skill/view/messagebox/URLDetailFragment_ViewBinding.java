/*
 * Binds URLDetailFragment's toolbar button, title and content frame from a root view. Debounced
 * clicks on the toolbar button go to onViewClicked together with the clicked view. unbind clears
 * those fields and the listener, and it can run only once: a second call throws
 * IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class URLDetailFragment_ViewBinding implements Unbinder {
  private URLDetailFragment target;

  /**
   * Kept apart from the target's field because unbind nulls target.flToolbarLeftButton before it
   * detaches this view's listener.
   */
  private View toolbarLeftButtonView;

  public URLDetailFragment_ViewBinding(final URLDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text if fl_toolbar_left_button is missing from
    // the layout, so the layout must define all three ids.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    toolbarLeftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    URLDetailFragment target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.mContent = null;

    toolbarLeftButtonView.setOnClickListener(null);
    toolbarLeftButtonView = null;
  }
}

/*
 * Binds BindMessageDetailFragment's three view fields from the inflated layout and sends toolbar
 * back-button clicks to onViewClicked through a debouncing listener. unbind nulls those fields and
 * detaches the listener, and calling it a second time throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class BindMessageDetailFragment_ViewBinding implements Unbinder {
  private BindMessageDetailFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the target fields are cleared.
   */
  private View leftButtonView;

  public BindMessageDetailFragment_ViewBinding(final BindMessageDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BindMessageDetailFragment target = this.target;
    // A null target means unbind already ran, so the method fails instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}

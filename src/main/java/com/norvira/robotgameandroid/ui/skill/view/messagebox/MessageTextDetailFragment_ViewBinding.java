/*
 * Binds MessageTextDetailFragment's four view fields (toolbar button, toolbar title, detail title
 * and detail content) from the inflated layout. Clicks on the toolbar button go to onViewClicked
 * through a debouncing listener. unbind clears every bound field and the listener, and throws if
 * the bindings were already cleared.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class MessageTextDetailFragment_ViewBinding implements Unbinder {
  private MessageTextDetailFragment target;

  /**
   * Holds the clicked view separately because unbind nulls the target's field before it detaches
   * the listener.
   */
  private View leftButtonView;

  public MessageTextDetailFragment_ViewBinding(final MessageTextDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Looked up once and reused both for the field cast and for the click listener, which saves a
    // second lookup of the same id.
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
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.mTvDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'mTvDetailContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageTextDetailFragment target = this.target;
    // The target reference doubles as the "still bound" flag: it is nulled here, so a repeated
    // unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;
    target.mTvDetailTitle = null;
    target.mTvDetailContent = null;

    // Detaching the listener drops the anonymous class's reference to the fragment held by the
    // view.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}

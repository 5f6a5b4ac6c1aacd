/*
 * Wires a PushResourceDetailFragment's layout views into its fields when built from a root view.
 * It also sends clicks on the toolbar's left button and the start-play button to the fragment's
 * onViewClicked, passing the clicked view along. The two clicked views are also kept in fields of
 * this binding. That lets unbind detach their listeners after it has cleared every field on the
 * target. unbind works once per binding, and a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class PushResourceDetailFragment_ViewBinding implements Unbinder {
  private PushResourceDetailFragment target;

  /**
   * Holds the toolbar button separately because unbind nulls target.mFlToolbarLeftButton before it
   * removes the click listener.
   */
  private View toolbarLeftButtonView;

  private View startPlayButtonView;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, which fail with the quoted
   * description if an id is missing, so the layout must contain all nine ids with the stated view
   * types.
   */
  public PushResourceDetailFragment_ViewBinding(final PushResourceDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    toolbarLeftButtonView = view;
    // Both buttons share onViewClicked and pass the clicked view, so the fragment must tell them
    // apart by view id; DebouncingOnClickListener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'mTvMediaName'", TextView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    target.mTvAlbumIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_album_introduction, "field 'mTvAlbumIntroduction'", TextView.class);
    target.mIvAlbumImg = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'mIvAlbumImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_play, "field 'mBtnStartPlay' and method 'onViewClicked'");
    target.mBtnStartPlay = Utils.castView(view, R.id.btn_start_play, "field 'mBtnStartPlay'", Button.class);
    startPlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTopBg'", ImageView.class);
    target.mConstraintLayoutContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mConstraintLayoutContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PushResourceDetailFragment target = this.target;
    // Nulling this.target first makes a second unbind fail here rather than touching the views of
    // a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;
    target.mTvMediaName = null;
    target.mTvAlbumName = null;
    target.mTvAlbumIntroduction = null;
    target.mIvAlbumImg = null;
    target.mBtnStartPlay = null;
    target.ivTopBg = null;
    target.mConstraintLayoutContent = null;

    // The anonymous listeners capture target, so detaching them from the views is what drops the
    // views' last references to the fragment.
    toolbarLeftButtonView.setOnClickListener(null);
    toolbarLeftButtonView = null;
    startPlayButtonView.setOnClickListener(null);
    startPlayButtonView = null;
  }
}

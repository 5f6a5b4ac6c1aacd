/*
 * Wires a PlayingMediaFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in source and stores it in the fragment's matching field. For six clickable
 * views it also installs a debounced listener that forwards to the fragment's single onViewClicked
 * handler. Those six views are kept in this object's own fields so unbind can detach their
 * listeners. unbind is meant to follow the constructor once: it clears the fragment's fields and
 * the listeners, and a second call throws.
 */
package com.norvira.robotgameandroid.ui.resource.view;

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

public class PlayingMediaFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private PlayingMediaFragment target;

  /**
   * Each clickable view is kept apart from the fragment's typed field so unbind can still remove
   * its listener after that field has been nulled.
   */
  private View viewFlToolbarLeftButton;

  private View viewBtnPlayPause;

  private View viewBtnPlayPre;

  private View viewBtnPlayNext;

  private View viewBtnStar;

  private View viewBtnPlayList;

  public PlayingMediaFragment_ViewBinding(final PlayingMediaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with this description in the message, when the id is absent
    // from source or the view has another type, so a broken layout fails here rather than later as
    // a null field.
    target.mConstraintLayoutContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mConstraintLayoutContent'", ConstraintLayout.class);
    // Views that are both a field and a click target are found untyped first, so the same View
    // object is cast for the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    viewFlToolbarLeftButton = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession; every clickable view
    // routes to the same onViewClicked, which receives the clicked view so it can tell them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvRoundImg = Utils.findRequiredViewAsType(source, R.id.iv_round_img, "field 'mIvRoundImg'", ImageView.class);
    target.mTvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'mTvMediaName'", TextView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    // The play/pause, previous, next, star and playlist buttons repeat the same find, cast, keep
    // and listen steps as the toolbar button.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mBtnPlayPause' and method 'onViewClicked'");
    target.mBtnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'mBtnPlayPause'", Button.class);
    viewBtnPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_pre, "field 'mBtnPlayPre' and method 'onViewClicked'");
    target.mBtnPlayPre = Utils.castView(view, R.id.btn_play_pre, "field 'mBtnPlayPre'", Button.class);
    viewBtnPlayPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_next, "field 'mBtnPlayNext' and method 'onViewClicked'");
    target.mBtnPlayNext = Utils.castView(view, R.id.btn_play_next, "field 'mBtnPlayNext'", Button.class);
    viewBtnPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_star, "field 'mBtnStar' and method 'onViewClicked'");
    target.mBtnStar = Utils.castView(view, R.id.btn_star, "field 'mBtnStar'", Button.class);
    viewBtnStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_list, "field 'mBtnPlayList' and method 'onViewClicked'");
    target.mBtnPlayList = Utils.castView(view, R.id.btn_play_list, "field 'mBtnPlayList'", Button.class);
    viewBtnPlayList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayingMediaFragment target = this.target;
    // Repeated unbinds throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // After these assignments the fragment no longer holds references into the old view tree.
    target.mConstraintLayoutContent = null;
    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;
    target.mIvRoundImg = null;
    target.mTvMediaName = null;
    target.mTvAlbumName = null;
    target.mBtnPlayPause = null;
    target.mBtnPlayPre = null;
    target.mBtnPlayNext = null;
    target.mBtnStar = null;
    target.mBtnPlayList = null;

    // Listeners are removed through the kept views because the fragment's fields were just nulled;
    // this also stops a late click from calling into the fragment.
    viewFlToolbarLeftButton.setOnClickListener(null);
    viewFlToolbarLeftButton = null;
    viewBtnPlayPause.setOnClickListener(null);
    viewBtnPlayPause = null;
    viewBtnPlayPre.setOnClickListener(null);
    viewBtnPlayPre = null;
    viewBtnPlayNext.setOnClickListener(null);
    viewBtnPlayNext = null;
    viewBtnStar.setOnClickListener(null);
    viewBtnStar = null;
    viewBtnPlayList.setOnClickListener(null);
    viewBtnPlayList = null;
  }
}

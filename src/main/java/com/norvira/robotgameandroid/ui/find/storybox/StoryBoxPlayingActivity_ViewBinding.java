/*
 * Connects StoryBoxPlayingActivity's annotated fields to the views found by id in the source view,
 * and routes clicks on eight of them to onViewClicked. The constructor looks up each view with the
 * required variants, so a missing view or one of the wrong type throws IllegalStateException with
 * the quoted field description. Every clickable view gets a DebouncingOnClickListener, which
 * suppresses rapid repeat clicks before forwarding. unbind reverses this in order: it nulls all
 * seventeen activity fields, then removes the listeners through the view references this object
 * kept, and a second unbind throws.
 */
package com.norvira.robotgameandroid.ui.find.storybox;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class StoryBoxPlayingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StoryBoxPlayingActivity target;

  /**
   * This and the seven view fields below keep the clickable views apart from the activity's
   * fields, so unbind can still remove their listeners after those fields are nulled.
   */
  private View toolbarLeftButtonView;

  private View iconVolView;

  private View btnCollectionView;

  private View btnPlayModelView;

  private View btnPlayPreView;

  private View btnPlayView;

  private View btnPlayNextView;

  private View btnPlayListView;

  public StoryBoxPlayingActivity_ViewBinding(StoryBoxPlayingActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the view and casts it in one call; the quoted description appears in the exception
    // message if the view is missing or has the wrong type.
    target.mConstraintLayoutContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mConstraintLayoutContent'", FrameLayout.class);
    // For clickable views, the lookup and the cast are split so that the same view object can be
    // stored and given a click listener.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    toolbarLeftButtonView = view;
    // Forwards to onViewClicked, which tells the buttons apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'tvMediaName'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_media_author, "field 'tvAuthorName'", TextView.class);
    target.songPic = Utils.findRequiredViewAsType(source, R.id.songPic, "field 'songPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iconVol, "field 'iconVol' and method 'onViewClicked'");
    target.iconVol = Utils.castView(view, R.id.iconVol, "field 'iconVol'", Button.class);
    iconVolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBarVolume, "field 'seekBarVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnCollection, "field 'btnCollection' and method 'onViewClicked'");
    target.btnCollection = Utils.castView(view, R.id.btnCollection, "field 'btnCollection'", Button.class);
    btnCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
    target.playingProgressBar = Utils.findRequiredViewAsType(source, R.id.playingProgress, "field 'playingProgressBar'", SeekBar.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPlayModel, "field 'btnPlayModel' and method 'onViewClicked'");
    target.btnPlayModel = Utils.castView(view, R.id.btnPlayModel, "field 'btnPlayModel'", Button.class);
    btnPlayModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayPre, "field 'btnPlayPre' and method 'onViewClicked'");
    target.btnPlayPre = Utils.castView(view, R.id.btnPlayPre, "field 'btnPlayPre'", Button.class);
    btnPlayPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", Button.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayNext, "field 'btnPlayNext' and method 'onViewClicked'");
    target.btnPlayNext = Utils.castView(view, R.id.btnPlayNext, "field 'btnPlayNext'", Button.class);
    btnPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayList, "field 'btnPlayList' and method 'onViewClicked'");
    target.btnPlayList = Utils.castView(view, R.id.btnPlayList, "field 'btnPlayList'", Button.class);
    btnPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StoryBoxPlayingActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutContent = null;
    target.mFlToolbarLeftButton = null;
    target.mToolbar = null;
    target.tvMediaName = null;
    target.tvAuthorName = null;
    target.songPic = null;
    target.iconVol = null;
    target.seekBarVolume = null;
    target.btnCollection = null;
    target.tvCurrentProgress = null;
    target.playingProgressBar = null;
    target.tvTotalDuration = null;
    target.btnPlayModel = null;
    target.btnPlayPre = null;
    target.btnPlay = null;
    target.btnPlayNext = null;
    target.btnPlayList = null;

    // Each stored view drops its listener so it no longer holds this binding or the activity; the
    // reference is then cleared.
    toolbarLeftButtonView.setOnClickListener(null);
    toolbarLeftButtonView = null;
    iconVolView.setOnClickListener(null);
    iconVolView = null;
    btnCollectionView.setOnClickListener(null);
    btnCollectionView = null;
    btnPlayModelView.setOnClickListener(null);
    btnPlayModelView = null;
    btnPlayPreView.setOnClickListener(null);
    btnPlayPreView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnPlayNextView.setOnClickListener(null);
    btnPlayNextView = null;
    btnPlayListView.setOnClickListener(null);
    btnPlayListView = null;
  }
}

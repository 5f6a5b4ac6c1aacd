/*
 * Binds the views of a PlayingMediaActivity's layout to the activity's fields and routes clicks on
 * eight of them to the activity's onViewClicked. The constructor looks up each view under the
 * given source view by id, casting it where a concrete type is needed, and keeps each clickable
 * view in a private field of this binder. unbind is meant to run once, after the views are no
 * longer needed: it nulls every bound field on the activity and removes the click listeners from
 * the remembered views, and a second call throws.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class PlayingMediaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private PlayingMediaActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still detach
   * their listeners after it has nulled the activity's references.
   */
  private View viewFlToolbarLeftButton;

  private View viewBtnPlayPause;

  private View viewBtnPlayPre;

  private View viewBtnPlayNext;

  private View viewBtnStar;

  private View viewBtnPlayList;

  private View viewLlPhonePlay;

  private View viewLlRobotPlay;

  /**
   * Each lookup throws if its id is missing under source or the view has the wrong type, and the
   * quoted string names the field and method in that error. The views must already be inflated
   * when this runs, and a failing lookup stops binding there, leaving later fields unset.
   */
  public PlayingMediaActivity_ViewBinding(final PlayingMediaActivity target, View source) {
    this.target = target;

    View view;
    target.mConstraintLayoutContent = Utils.findRequiredViewAsType(source, R.id.constraint_layout_content, "field 'mConstraintLayoutContent'", FrameLayout.class);
    // Clickable views are found untyped first so the same View object can be both cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    viewFlToolbarLeftButton = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier bound click is still
    // being handled, so rapid taps reach onViewClicked once; the view passed on lets the activity
    // tell which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvRoundImg = Utils.findRequiredViewAsType(source, R.id.iv_round_img, "field 'mIvRoundImg'", ImageView.class);
    target.mTvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'mTvMediaName'", TextView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    // The play/pause control is cast to ImageView, unlike the Button-typed controls below, so the
    // view under this id must be an ImageView or a subclass.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mBtnPlayPause' and method 'onViewClicked'");
    target.mBtnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'mBtnPlayPause'", ImageView.class);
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
    // The phone-play label is bound for display only and gets no listener; the container bound
    // next is the clickable part.
    target.mTvPhonePlay = Utils.findRequiredViewAsType(source, R.id.tv_phone_play, "field 'mTvPhonePlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone_play, "field 'mLlPhonePlay' and method 'onViewClicked'");
    target.mLlPhonePlay = Utils.castView(view, R.id.ll_phone_play, "field 'mLlPhonePlay'", LinearLayout.class);
    viewLlPhonePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRobotPlay = Utils.findRequiredViewAsType(source, R.id.tv_robot_play, "field 'mTvRobotPlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_robot_play, "field 'mLlRobotPlay' and method 'onViewClicked'");
    target.mLlRobotPlay = Utils.castView(view, R.id.ll_robot_play, "field 'mLlRobotPlay'", LinearLayout.class);
    viewLlRobotPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Dividers are stored as plain View with no cast, so any view type under these ids is
    // accepted.
    target.mDividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'mDividerPhone'");
    target.mDividerRobot = Utils.findRequiredView(source, R.id.divider_robot, "field 'mDividerRobot'");
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first means a second call sees null and
    // throws IllegalStateException instead of clearing fields twice.
    PlayingMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutContent = null;
    target.mFlToolbarLeftButton = null;
    target.mIvRoundImg = null;
    target.mTvMediaName = null;
    target.mTvAlbumName = null;
    target.mBtnPlayPause = null;
    target.mBtnPlayPre = null;
    target.mBtnPlayNext = null;
    target.mBtnStar = null;
    target.mBtnPlayList = null;
    target.mTvPhonePlay = null;
    target.mLlPhonePlay = null;
    target.mTvRobotPlay = null;
    target.mLlRobotPlay = null;
    target.mDividerPhone = null;
    target.mDividerRobot = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity; each view field is then nulled.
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
    viewLlPhonePlay.setOnClickListener(null);
    viewLlPhonePlay = null;
    viewLlRobotPlay.setOnClickListener(null);
    viewLlRobotPlay = null;
  }
}

/*
 * Binds VideoActivity's fields and click handler to views found under a source view. The
 * constructor looks up each required view by id and stores it on the target. For five clickable
 * ids it also installs a DebouncingOnClickListener that forwards to onViewClicked. unbind() may
 * run only once: it nulls every bound field, removes the click listeners and drops its own
 * references.
 */
package com.norvira.robotgameandroid.ui.home.view.avchat;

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

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already cleared.
   */
  private VideoActivity target;

  /**
   * Views that received click listeners are kept here so unbind() can still remove the listeners
   * after the target's fields are nulled.
   */
  private View viewListMode;

  private View viewAlbumInfo;

  private View viewDefinition;

  private View viewLowDefinition;

  private View viewHighDefinition;

  /**
   * Each lookup passes a description naming the field and, for clickable views, the method;
   * ButterKnife uses it when a required view is missing or has the wrong type.
   */
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.mImageHangUp = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mImageHangUp'", ImageView.class);
    target.mBtnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'mBtnDown'", Button.class);
    target.mBtnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mBtnUp'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mFlRemote = Utils.findRequiredViewAsType(source, R.id.fl_del_key_word, "field 'mFlRemote'", FrameLayout.class);
    target.mIvVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.iv_status_empty_img, "field 'mIvVoiceSwitch'", ImageView.class);
    target.mTvVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvVoiceSwitch'", TextView.class);
    // Clickable views are found first as a plain View, so the same instance can be cast into the
    // field, saved for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.listMode, "field 'mLlControlVoice' and method 'onViewClicked'");
    target.mLlControlVoice = Utils.castView(view, R.id.listMode, "field 'mLlControlVoice'", LinearLayout.class);
    viewListMode = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album_info, "field 'mLlHungUp' and method 'onViewClicked'");
    target.mLlHungUp = Utils.castView(view, R.id.ll_album_info, "field 'mLlHungUp'", LinearLayout.class);
    viewAlbumInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_definition, "field 'mBtnDefinition' and method 'onViewClicked'");
    target.mBtnDefinition = Utils.castView(view, R.id.btn_definition, "field 'mBtnDefinition'", TextView.class);
    viewDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_low_definition, "field 'mBtnLowDefinition' and method 'onViewClicked'");
    target.mBtnLowDefinition = Utils.castView(view, R.id.btn_low_definition, "field 'mBtnLowDefinition'", TextView.class);
    viewLowDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_high_definition, "field 'mBtnHighDefinition' and method 'onViewClicked'");
    target.mBtnHighDefinition = Utils.castView(view, R.id.btn_high_definition, "field 'mBtnHighDefinition'", TextView.class);
    viewHighDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second call throws instead of running again, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageHangUp = null;
    target.mBtnDown = null;
    target.mBtnUp = null;
    target.mBtnRight = null;
    target.mBtnLeft = null;
    target.mFlRemote = null;
    target.mIvVoiceSwitch = null;
    target.mTvVoiceSwitch = null;
    target.mLlControlVoice = null;
    target.mLlHungUp = null;
    target.mBtnDefinition = null;
    target.mBtnLowDefinition = null;
    target.mBtnHighDefinition = null;

    // Listeners are removed through the saved views, since the matching target fields were already
    // nulled above.
    viewListMode.setOnClickListener(null);
    viewListMode = null;
    viewAlbumInfo.setOnClickListener(null);
    viewAlbumInfo = null;
    viewDefinition.setOnClickListener(null);
    viewDefinition = null;
    viewLowDefinition.setOnClickListener(null);
    viewLowDefinition = null;
    viewHighDefinition.setOnClickListener(null);
    viewHighDefinition = null;
  }
}

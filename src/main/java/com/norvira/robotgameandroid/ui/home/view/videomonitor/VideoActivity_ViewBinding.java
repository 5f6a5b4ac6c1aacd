/*
 * Wires VideoActivity's views: the constructor looks up every bound id in the source view and
 * assigns the activity's fields. The five clickable views also get debounced listeners that all
 * call onViewClicked with the clicked view, which switches on its id. The direction buttons are
 * only stored here; their touch listeners are set by VideoActivity itself. unbind nulls every
 * field and detaches the five click listeners, and it can run once.
 */
package com.norvira.robotgameandroid.ui.home.view.videomonitor;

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
  private VideoActivity target;

  /**
   * The five clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View llControlVoiceView;

  private View llHungUpView;

  private View btnDefinitionView;

  private View btnLowDefinitionView;

  private View btnHighDefinitionView;

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handling are found and type-checked in one call; a missing id or a wrong
    // type fails at bind time.
    target.mImageHangUp = Utils.findRequiredViewAsType(source, R.id.iv_hang_up, "field 'mImageHangUp'", ImageView.class);
    target.mBtnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'mBtnDown'", Button.class);
    target.mBtnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mBtnUp'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mFlRemote = Utils.findRequiredViewAsType(source, R.id.fl_remote, "field 'mFlRemote'", FrameLayout.class);
    target.mIvVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.iv_voice_switch, "field 'mIvVoiceSwitch'", ImageView.class);
    target.mTvVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.tv_voice_switch, "field 'mTvVoiceSwitch'", TextView.class);
    // Clickable views are found first and then cast separately, so the same view object can also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.ll_control_voice, "field 'mLlControlVoice' and method 'onViewClicked'");
    target.mLlControlVoice = Utils.castView(view, R.id.ll_control_voice, "field 'mLlControlVoice'", LinearLayout.class);
    llControlVoiceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can branch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hung_up, "field 'mLlHungUp' and method 'onViewClicked'");
    target.mLlHungUp = Utils.castView(view, R.id.ll_hung_up, "field 'mLlHungUp'", LinearLayout.class);
    llHungUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_definition, "field 'mBtnDefinition' and method 'onViewClicked'");
    target.mBtnDefinition = Utils.castView(view, R.id.btn_definition, "field 'mBtnDefinition'", TextView.class);
    btnDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_low_definition, "field 'mBtnLowDefinition' and method 'onViewClicked'");
    target.mBtnLowDefinition = Utils.castView(view, R.id.btn_low_definition, "field 'mBtnLowDefinition'", TextView.class);
    btnLowDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_high_definition, "field 'mBtnHighDefinition' and method 'onViewClicked'");
    target.mBtnHighDefinition = Utils.castView(view, R.id.btn_high_definition, "field 'mBtnHighDefinition'", TextView.class);
    btnHighDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // gifAnim has no click handling, so it is only looked up and cast.
    target.gifAnim = Utils.findRequiredViewAsType(source, R.id.gif_anim, "field 'gifAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // target doubles as the bound flag: once null, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including those without listeners, so the activity keeps no
    // view references.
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
    target.gifAnim = null;

    // Listeners are removed from the stored views rather than the activity's fields, which are
    // already null.
    llControlVoiceView.setOnClickListener(null);
    llControlVoiceView = null;
    llHungUpView.setOnClickListener(null);
    llHungUpView = null;
    btnDefinitionView.setOnClickListener(null);
    btnDefinitionView = null;
    btnLowDefinitionView.setOnClickListener(null);
    btnLowDefinitionView = null;
    btnHighDefinitionView.setOnClickListener(null);
    btnHighDefinitionView = null;
  }
}

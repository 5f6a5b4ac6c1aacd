/*
 * Binds StoryBoxVideoActivity's video container and four controls: the audio and hang-up buttons
 * and their captions. Debounced clicks on each control go to the activity's onViewClicked(View),
 * which switches on the view id. Each clickable view is kept in its own field so that unbind can
 * detach its listener. unbind clears the activity's fields and may be called only once.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class StoryBoxVideoActivity_ViewBinding implements Unbinder {

    private StoryBoxVideoActivity target;

    /**
     * Each lookup throws when an id is missing or the view has the wrong type, and the description
     * string names the field in the error.
     */
    public StoryBoxVideoActivity_ViewBinding(StoryBoxVideoActivity target, View view) {
        this.target = target;

        target.mLayoutVideo = Utils.findRequiredViewAsType(view, R.id.layoutVideo, "field 'mLayoutVideo'", LinearLayout.class);
        View audioView = Utils.findRequiredView(view, R.id.btn_audio, "field 'mBtnAudio' and method 'onViewClicked'");
        target.mBtnAudio = Utils.castView(audioView, R.id.btn_audio, "field 'mBtnAudio'", Button.class);
        this.audioButtonView = audioView;
        audioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passing the view on lets onViewClicked pair each button with its caption by id.
                target.onViewClicked(view);
            }
        });
        View hangUp = Utils.findRequiredView(view, R.id.btn_hang_up, "field 'mBtnHangUp' and method 'onViewClicked'");
        target.mBtnHangUp = Utils.castView(hangUp, R.id.btn_hang_up, "field 'mBtnHangUp'", Button.class);
        this.hangUpButtonView = hangUp;
        hangUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View audio_text = Utils.findRequiredView(view, R.id.tv_audio, "field 'mTvAudio' and method 'onViewClicked'");
        target.mTvAudio = Utils.castView(audio_text, R.id.tv_audio, "field 'mTvAudio'", TextView.class);
        this.audioTextView = audio_text;
        audio_text.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View hang_up = Utils.findRequiredView(view, R.id.tv_hung_up, "field 'mTvHungUp' and method 'onViewClicked'");
        target.mTvHungUp = Utils.castView(hang_up, R.id.tv_hung_up, "field 'mTvHungUp'", TextView.class);
        this.hungUpTextView = hang_up;
        hang_up.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    @Override
    public void unbind() {
        StoryBoxVideoActivity target = this.target;
        // Because target is nulled before the fields are cleared, any repeat call throws here.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mLayoutVideo = null;
        target.mBtnAudio = null;
        target.mBtnHangUp = null;
        target.mTvAudio = null;
        target.mTvHungUp = null;

        // Removing the listeners drops the anonymous classes and the activity reference each one
        // captures.
        audioButtonView.setOnClickListener(null);
        audioButtonView = null;
        hangUpButtonView.setOnClickListener(null);
        hangUpButtonView = null;
        audioTextView.setOnClickListener(null);
        audioTextView = null;
        hungUpTextView.setOnClickListener(null);
        hungUpTextView = null;

    }

    /**
     * These fields are set in the constructor, read only by unbind, and nulled there.
     */
    private View audioButtonView;
    private View hangUpButtonView;
    private View audioTextView;
    private View hungUpTextView;
}

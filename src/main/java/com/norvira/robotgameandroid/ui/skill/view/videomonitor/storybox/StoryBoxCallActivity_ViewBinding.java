/*
 * Binds StoryBoxCallActivity's calling animation, call button and status text, and sends debounced
 * clicks on the button to the activity's no-argument onViewClicked. unbind reverses this and may
 * run only once.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norvira.robotgameandroid.R;

public class StoryBoxCallActivity_ViewBinding implements Unbinder {

    private StoryBoxCallActivity target;

    public StoryBoxCallActivity_ViewBinding(StoryBoxCallActivity target, View source) {
        this.target = target;

        target.mIvCalling = Utils.findRequiredViewAsType(source, R.id.iv_calling, "field 'mIvCalling'", LottieAnimationView.class);
        View call = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onViewClicked'");
        target.mBtnCall = Utils.castView(call, R.id.btn_call, "field 'mBtnCall'", Button.class);
        // The button is kept in callButtonView so that unbind can detach its listener.
        callButtonView = call;
        callButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is dropped because the activity's handler takes no argument and
                // this is the only view bound to it.
                target.onViewClicked();
            }
        });
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);

    }

    @Override
    public void unbind() {
        StoryBoxCallActivity target = this.target;
        // A second unbind finds target already null and throws.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mIvCalling = null;
        target.mBtnCall = null;
        target.mTvStatus = null;

        callButtonView.setOnClickListener(null);
        callButtonView = null;

    }


    /**
     * Holds the button only from construction until unbind.
     */
    private View callButtonView;
}

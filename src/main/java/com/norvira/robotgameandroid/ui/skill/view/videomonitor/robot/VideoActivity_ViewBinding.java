/*
 * Wires the views of VideoActivity's layout into its fields and sends clicks on five of them to
 * its onViewClicked(View), then undoes all of this in unbind. The constructor looks up each id
 * under the given root view and assigns thirteen fields. For the five clickable views it also
 * keeps the found view in a private field, so that unbind can detach the listener later. All five
 * listeners pass the clicked view on, so onViewClicked must tell the controls apart by id. unbind
 * must come after the constructor and may run only once.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.robot;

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

public class VideoActivity_ViewBinding implements Unbinder{
    /**
     * Activity being bound. It is set by the constructor and nulled by unbind, which uses this
     * null as its "already cleared" marker.
     */
    private VideoActivity target;

    /**
     * Each lookup throws if the id is missing from the source view or the view has another type.
     * The quoted description names the field in the error, so a layout that lacks any of these ids
     * fails here rather than at first use.
     */
    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;

        target.mImageHangUp = Utils.findRequiredViewAsType(source, R.id.iv_hang_up, "field 'mImageHangUp'", ImageView.class);
        target.mBtnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'mBtnDown'", Button.class);
        target.mBtnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mBtnUp'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mFlRemote = Utils.findRequiredViewAsType(source, R.id.fl_remote, "field 'mFlRemote'", FrameLayout.class);
        target.mIvVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.iv_voice_switch, "field 'mIvVoiceSwitch'", ImageView.class);
        target.mTvVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.tv_voice_switch, "field 'mTvVoiceSwitch'", TextView.class);
        // A plain lookup followed by castView lets one view act both as the typed field and as the
        // click source, which is why the description names both the field and the method.
        View control_voice = Utils.findRequiredView(source, R.id.ll_control_voice, "field 'mLlControlVoice' and method 'onViewClicked'");
        target.mLlControlVoice = Utils.castView(control_voice, R.id.ll_control_voice, "field 'mLlControlVoice'", LinearLayout.class);
        this.controlVoiceView = control_voice;
        // The debounced listener forwards the clicked view so that onViewClicked can switch on its
        // id. The same pattern repeats below for the hang-up control and the three definition
        // controls.
        control_voice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View hang_up = Utils.findRequiredView(source, R.id.ll_hung_up, "field 'mLlHungUp' and method 'onViewClicked'");
        target.mLlHungUp = Utils.castView(hang_up, R.id.ll_hung_up, "field 'mLlHungUp'", LinearLayout.class);
        this.hungUpView = hang_up;
        hang_up.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View definition = Utils.findRequiredView(source, R.id.btn_definition, "field 'mBtnDefinition' and method 'onViewClicked'");
        target.mBtnDefinition = Utils.castView(definition, R.id.btn_definition, "field 'mBtnDefinition'", TextView.class);
        this.definitionView = definition;
        definition.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View low = Utils.findRequiredView(source, R.id.btn_low_definition, "field 'mBtnLowDefinition' and method 'onViewClicked'");
        target.mBtnLowDefinition = Utils.castView(low, R.id.btn_low_definition, "field 'mBtnLowDefinition'", TextView.class);
        lowDefinitionView = low;
        lowDefinitionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View high = Utils.findRequiredView(source, R.id.btn_high_definition, "field 'mBtnHighDefinition' and method 'onViewClicked'");
        target.mBtnHighDefinition = Utils.castView(high, R.id.btn_high_definition, "field 'mBtnHighDefinition'", TextView.class);
        highDefinitionView = high;
        highDefinitionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The field is copied to a local and then nulled, so a second call reaches the null check
        // and throws instead of clearing twice.
        VideoActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling the activity's fields drops its references to the layout's views once the
        // binding ends.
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

        // Removing each listener drops the anonymous class. Each of those classes captures the
        // activity through target, so afterwards the views no longer reference it.
        controlVoiceView.setOnClickListener(null);
        controlVoiceView = null;
        hungUpView.setOnClickListener(null);
        hungUpView = null;
        definitionView.setOnClickListener(null);
        definitionView = null;
        lowDefinitionView.setOnClickListener(null);
        lowDefinitionView = null;
        highDefinitionView.setOnClickListener(null);
        highDefinitionView = null;
    }

    /**
     * These views are kept only so that unbind can remove their listeners. They are set in the
     * constructor and null after unbind.
     */
    private View controlVoiceView;
    private View hungUpView;
    private View definitionView;
    private View lowDefinitionView;
    private View highDefinitionView;

}

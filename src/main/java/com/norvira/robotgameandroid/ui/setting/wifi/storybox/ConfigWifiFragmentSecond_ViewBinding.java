/*
 * Wires ConfigWifiFragmentSecond's annotated fields and its click handler to views found in the
 * source layout. The constructor looks up each required view by id and casts it to the field's
 * type. For the three clickable views it installs a DebouncingOnClickListener that forwards to
 * onViewClicked, and it keeps those views so unbind can detach their listeners. unbind runs once:
 * it nulls the target's fields and the stored views, and a second call throws.
 */
package com.norvira.robotgameandroid.ui.setting.wifi.storybox;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;

public class ConfigWifiFragmentSecond_ViewBinding implements Unbinder {
    private ConfigWifiFragmentSecond target;

    /**
     * These three are held only so that unbind can remove the click listeners set here.
     */
    private View leftButtonView;
    private View finishButtonView;
    private View ignoreView;

    public ConfigWifiFragmentSecond_ViewBinding(final ConfigWifiFragmentSecond target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the exception thrown when the
        // layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlLeftButton' and method 'onViewClicked'");
        // castView checks that the found view is a FrameLayout, again naming the field if it is
        // not.
        target.mFlLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlLeftButton'", FrameLayout.class);
        leftButtonView = view;
        // The debouncing listener drops taps that follow too quickly. All three views share
        // onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one call.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.wifiLayout = Utils.findRequiredViewAsType(source, R.id.wifi_layout, "field 'wifiLayout'", InputTextLayoutView.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", InputPassWordLayoutView.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        finishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.anim_view, "field 'mAnimationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
        target.mTvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
        ignoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConfigWifiFragmentSecond target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlLeftButton = null;
        target.toolbarTitle = null;
        target.wifiLayout = null;
        target.passwordLayout = null;
        target.btnFinish = null;
        target.mAnimationView = null;
        target.mTvIgnore = null;

        // Removing the listeners stops them from calling back into the fragment after it has been
        // unbound.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        finishButtonView.setOnClickListener(null);
        finishButtonView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;
    }
}

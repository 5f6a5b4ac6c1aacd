/*
 * Wires the views of AdministratorBindStoryBoxFragment's layout into its fields and routes clicks
 * to its onViewClicked. The constructor looks up each required view, casts it and assigns it to
 * the target. For the three clickable views it also attaches a debouncing listener and keeps the
 * view. unbind clears the fields on the target and detaches those listeners. A second call to
 * unbind throws.
 */
package com.norvira.robotgameandroid.ui.accout.bind.storybox;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class AdministratorBindStoryBoxFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so null marks a binding that is already cleared.
     */
    private AdministratorBindStoryBoxFragment target;

    /**
     * Kept only for views that got a listener, so unbind can remove it.
     */
    private View flToolbarLeftButtonView;
    private View btnReadyConfigView;
    private View tvIgnoreView;

    public AdministratorBindStoryBoxFragment_ViewBinding(final AdministratorBindStoryBoxFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button,
                "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
        target.mFlToolbarLeftButton = Utils.castView(view,
                R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'",
                FrameLayout.class);
        flToolbarLeftButtonView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views without a listener are looked up and cast in one step, and no extra reference is
        // kept for them.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'",
                TextView.class);

        target.mTvStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_status_tip, "field 'mTvStatusTip'",
                TextView.class);

        target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'mTvDeviceId'",
                TextView.class);

        // The ready-config button gets the same lookup and forwarding as the toolbar button.
        view = Utils.findRequiredView(source, R.id.btn_ready_config,
                "field 'mBtnReadyConfig' and method 'onViewClicked'");
        target.mBtnReadyConfig = Utils.castView(view,
                R.id.btn_ready_config, "field 'mBtnReadyConfig'", Button.class);
        btnReadyConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The ignore text is clickable too, so it follows the same pattern.
        view = Utils.findRequiredView(source, R.id.tv_ignore,
                "field 'mTvIgnore' and method 'onViewClicked'");
        target.mTvIgnore = Utils.castView(view,
                R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
        tvIgnoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first, so the guard and field clearing work after this.target is
        // nulled.
        AdministratorBindStoryBoxFragment target = this.target;
        // Calling unbind twice throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlToolbarLeftButton = null;
        target.mToolbarTitle = null;
        target.mTvStatusTip = null;
        target.mTvDeviceId = null;
        target.mBtnReadyConfig = null;
        target.mTvIgnore = null;

        // Removing the listeners drops the inner classes that hold the target, so the views no
        // longer reference the fragment.
        flToolbarLeftButtonView.setOnClickListener(null);
        flToolbarLeftButtonView = null;
        btnReadyConfigView.setOnClickListener(null);
        btnReadyConfigView = null;
        tvIgnoreView.setOnClickListener(null);
        tvIgnoreView = null;
    }
}

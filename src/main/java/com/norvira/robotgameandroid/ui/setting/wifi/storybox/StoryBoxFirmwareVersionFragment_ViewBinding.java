/*
 * Connects StoryBoxFirmwareVersionFragment's fields to views in its layout. Through debouncing
 * listeners, it routes the back button to onBackClicked and the upgrade button to onViewClicked.
 * The two clickable views are kept so that unbind can clear their listeners. unbind nulls all five
 * fields and throws if called a second time.
 */
package com.norvira.robotgameandroid.ui.setting.wifi.storybox;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class StoryBoxFirmwareVersionFragment_ViewBinding implements Unbinder {
    private StoryBoxFirmwareVersionFragment target;

    /**
     * Held only so that unbind can detach the listeners installed in the constructor.
     */
    private View leftButtonView;
    private View upgradeButtonView;

    public StoryBoxFirmwareVersionFragment_ViewBinding(final StoryBoxFirmwareVersionFragment target, View source) {
        this.target = target;

        View view;
        // The lookup throws with this description, naming field and method, if the layout lacks
        // the id.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onBackClicked'");
        target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
        leftButtonView = view;
        // Each button has its own listener, so the handlers take no View argument and need no
        // dispatch by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        // The three text views have no handlers and are found and cast in a single call each.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
        target.mTvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTvLatestVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_go_upgrade, "field 'mBtnGoUpgrade' and method 'onViewClicked'");
        target.mBtnGoUpgrade = Utils.castView(view, R.id.btn_go_upgrade, "field 'mBtnGoUpgrade'", Button.class);
        upgradeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StoryBoxFirmwareVersionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call stops at the guard above.
        this.target = null;

        target.mFlToolbarLeftButton = null;
        target.mToolbarTitle = null;
        target.mTvCurrentVersion = null;
        target.mTvLatestVersion = null;
        target.mBtnGoUpgrade = null;

        // Detaching the listeners keeps late taps from reaching the unbound fragment.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        upgradeButtonView.setOnClickListener(null);
        upgradeButtonView = null;
    }
}

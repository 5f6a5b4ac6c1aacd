/*
 * Connects RobotFirmwareUpgradeFragment's views for ButterKnife. The constructor finds each
 * required view in source and assigns it to the matching fragment field. The back button and the
 * upgrade button both get debounced click listeners that call the same onViewClicked(View), which
 * tells them apart by view id. unbind sets every bound field to null, detaches both listeners and
 * throws IllegalStateException if called a second time.
 */
package com.norvira.robotgameandroid.ui.setting.wifi.robot;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class RobotFirmwareUpgradeFragment_ViewBinding implements Unbinder {

    private RobotFirmwareUpgradeFragment target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View llTitleBackView;
    private View btnUpgradeView;

    public RobotFirmwareUpgradeFragment_ViewBinding(final RobotFirmwareUpgradeFragment fragment, View source) {
        this.target = fragment;
        View view;

        // Throws if the id is absent from the layout; the description names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
        fragment.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'",
                FrameLayout.class);
        this.llTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, so onViewClicked can switch on its id.
                fragment.onViewClicked(p0);
            }
        });

        fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        fragment.downloadTip = Utils.findRequiredViewAsType(source, R.id.download_tip, "field 'downloadTip'", TextView.class);

        // Same pattern as the back button: look up, cast, remember the view for unbind, attach a
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onViewClicked'");
        fragment.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
        this.btnUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });

        fragment.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
        fragment.mTvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTvLatestVersion'", TextView.class);
        fragment.mContentView = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mContentView'", PercentRelativeLayout.class);
    }

    @Override
    public void unbind() {
        RobotFirmwareUpgradeFragment fragment = this.target;
        // target is read before being cleared, so a later call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.llTitleBack = null;
        fragment.toolbarTitle = null;
        fragment.progressBar = null;
        fragment.downloadTip = null;
        fragment.btnUpgrade = null;
        fragment.mTvCurrentVersion = null;
        fragment.mTvLatestVersion = null;
        fragment.mContentView = null;

        // Removing the listeners stops later clicks from reaching the fragment after unbinding.
        llTitleBackView.setOnClickListener(null);
        llTitleBackView = null;
        btnUpgradeView.setOnClickListener(null);
        btnUpgradeView = null;
    }
}

/*
 * Shows the device's current and latest firmware versions, read from AppSettings, and lets the
 * user request an upgrade. Tapping upgrade asks FirmwareUpgrader to start and disables the button
 * so the request goes out once. It then shows a notice and closes the page 1.5 seconds later;
 * onDestroyView cancels that delayed close if the view is destroyed first.
 */
package com.norvira.robotgameandroid.ui.setting.wifi.storybox;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.helper.device.FirmwareUpgrader;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

public class StoryBoxFirmwareVersionFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.tv_latest_version)
    TextView mTvLatestVersion;
    @BindView(R.id.btn_go_upgrade)
    Button mBtnGoUpgrade;


    /**
     * Bound to the thread that creates the fragment; used only for the delayed pop.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment_firmware_upgrade;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.title_firmware_upgrade);
        // Label and version are joined with no separator, so any spacing must come from the label
        // string.
        mTvCurrentVersion.setText(getString(R.string.text_current_version) + AppSettings.getCurrentFirmwareVersion());
        mTvLatestVersion.setText(getString(R.string.text_latest_version) + AppSettings.getLatestFirmwareVersion());
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        pop();
    }

    @OnClick(R.id.btn_go_upgrade)
    public void onViewClicked() {
        FirmwareUpgrader.getInstance().requestUpgrade();
        // Disabled at once so repeated taps during the 1.5-second wait send no further requests.
        mBtnGoUpgrade.setEnabled(false);
        ToastUtils.show(getString(R.string.text_notify_wang_upgrade));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pop();
            }
        }, 1500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the delayed pop from running after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}

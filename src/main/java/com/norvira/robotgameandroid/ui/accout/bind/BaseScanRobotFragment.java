package com.norvira.robotgameandroid.ui.accout.bind;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.ui.base.BluetoothState;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the pages that look for a device over Bluetooth by the imei given as "bind_imei":
 * once the location and Bluetooth are on, refreshState() is called every second and moves
 * bleState on; the Bluetooth link (event 2001) sets BLUETOOTH_CONNECT_SUCCESS.
 */
public abstract class BaseScanRobotFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    protected BluetoothState bleState;
    protected BleConnector bleHelper;
    /** The imei of the device looked for. */
    protected String imei;
    /** When the current scan started (ms); scanning and connecting time out from it. */
    protected long scanStartTime;
    /** Limit of a scan (and the connection after it) in ms. */
    protected int scanTimeout;
    /** A scan was tried (and may have timed out). */
    protected boolean scanAttempted;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 615) {
                refreshState();
                handler.sendEmptyMessageDelayed(615, 1000);
            }
        }
    };

    /**
     * Called once a second: updates the page for bleState and moves it on.
     */
    protected abstract void refreshState();

    public void initScanTimeout() {
        scanTimeout = 15000;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        imei = getArguments().getString("bind_imei");
        mToolbarTitle.setText(R.string.bind_title_binging);
        initScanTimeout();
        requestPermissions(null, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Scanning needs the location on (Android M and later); it starts from onActivityResult
        // once the location settings are left with GPS on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ChannelUtils.isGpsEnabled()) {
            RobotManager.openLocationSettings(activity);
        } else {
            initBluetooth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10009) {
            if (ChannelUtils.isGpsEnabled()) {
                initBluetooth();
            } else {
                ToastUtils.show(getString(R.string.ble_tip_gps_is_closed));
            }
        }
    }

    private void initBluetooth() {
        LogUtils2.info("BaseScanRobotFragment", "initBluetooth()");
        bleHelper = RobotManager.getConnector();
        bleState = bleHelper.isBluetoothEnabled() ? BluetoothState.BLUETOOTH_ON : BluetoothState.BLUETOOTH_OFF;
        handler.sendEmptyMessage(615);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        EventBus.getDefault().unregister(this);
        super.onSupportInvisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEventMsg(EventMsg eventMsg) {
        if (eventMsg.getMsgId() == EventMsg.BLUETOOTH_CONNECTED) {
            bleState = BluetoothState.BLUETOOTH_CONNECT_SUCCESS;
        }
    }

    protected void openBluetooth() {
        bleHelper.openBluetooth();
    }

    protected void showScanning() {
        loadingDialog.show();
    }

    protected void hideScanning() {
        loadingDialog.dismiss();
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        releaseBluetooth();
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        releaseBluetooth();
        return super.onBackPressedSupport();
    }

    /** Stops the scan and lets the connector go, on either way back. */
    private void releaseBluetooth() {
        // bleHelper stays null while the location is off and no scan has started.
        if (bleHelper != null) {
            bleHelper.stopScan();
            bleHelper.release();
        }
    }

    @Override
    public void onDestroyView() {
        // The ticks touch the bound views, so they stop with them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}

/*
 * Runs a Bluetooth scan for one device id as a small state machine. Each refreshState call runs
 * one step of handleState on the inherited bleState. A step may start or stop a scan through
 * bleHelper, and the machine opens AdministratorBindStoryBoxFragment once the device is found. The
 * scanAttempted flag is shared with the re-scan button and separates the first automatic pass from
 * later passes the user starts.
 */
package com.norvira.robotgameandroid.ui.accout.bind;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.accout.bind.storybox.AdministratorBindStoryBoxFragment;
import com.norvira.robotgameandroid.ui.base.BluetoothState;

public class ScanStoryBoxFragment extends BaseScanRobotFragment {

    @BindView(R.id.btn_ready_re_scan)
    Button mBtnReScan;

    public static ScanStoryBoxFragment newInstance(String robotId) {
        Bundle bundle = new Bundle();
        bundle.putString("bind_imei", robotId);
        ScanStoryBoxFragment fragment = new ScanStoryBoxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan_story_box;
    }


    @Override
    protected void refreshState() {
        handleState(bleState);
    }


    /**
     * The base value is set first and then replaced, so with this override the screen times out
     * after 7000 ms of scanning.
     */
    @Override
    public void initScanTimeout() {
        super.initScanTimeout();
        scanTimeout = 7000;
    }

    private void handleState(BluetoothState state) {
        switch (state) {
            case BLUETOOTH_OFF:
                LogUtils.d("ScanStoryBoxFragment", "case BLUETOOTH_OFF");
                // Before any attempt there is no prompt: an enabled adapter goes to ON, otherwise
                // SCAN_IDLE enables the re-scan button on the next call.
                if (scanAttempted) {
                    openBluetooth();
                } else if (bleHelper.isBluetoothEnabled()) {
                    bleState = BluetoothState.BLUETOOTH_ON;
                } else {
                    bleState = BluetoothState.BLUETOOTH_SCAN_IDLE;
                }
                break;
            case BLUETOOTH_ON:
                LogUtils.d("ScanStoryBoxFragment", "case BLUETOOTH_ON");
                showScanning();
                bleHelper.startScan(imei);
                bleState = BluetoothState.BLUETOOTH_SCANNING;
                scanStartTime = System.currentTimeMillis();
                break;
            case BLUETOOTH_SCANNING:
                LogUtils.d("ScanStoryBoxFragment", "BLUETOOTH_SCANNING");
                if (bleHelper.isDeviceFound()) {
                    bleHelper.stopScan();
                    bleState = BluetoothState.BLUETOOTH_SCAN_IDLE;
                    //还需要判断imei，有可能不是同一个机器人
                    hideScanning();
                    ToastUtils.show("\u5df2\u7ecf\u627e\u5230\u4e86\u5c0f\u6c6a");
                    start(AdministratorBindStoryBoxFragment.newInstance(imei));
                } else {
                    // Example: with scanTimeout 7000, a scan started at t with no device by t +
                    // 7001 ms moves to SCAN_TIMEOUT; its message and the move to idle follow on
                    // the next call.
                    if (System.currentTimeMillis() - scanStartTime > scanTimeout) {
                        bleState = BluetoothState.BLUETOOTH_SCAN_TIMEOUT;
                        bleHelper.stopScan();
                    }
                }
                break;
            case BLUETOOTH_SCAN_TIMEOUT:
                LogUtils.d("ScanStoryBoxFragment", "BLUETOOTH_CONNECTING");
                hideScanning();
                ToastUtils.show("\u6ca1\u6709\u641c\u7d22\u5230\u5c0f\u6c6a\uff0c\u8bf7\u786e\u8ba4\u5c0f\u6c6a\u5728\u9644\u8fd1\u4e14\u5f00\u673a");
                // From here on, SCAN_IDLE enables the re-scan button instead of rescanning, and
                // OFF calls openBluetooth.
                scanAttempted = true;
                bleState = BluetoothState.BLUETOOTH_SCAN_IDLE;
                break;
            case BLUETOOTH_SCAN_IDLE:
                // Only the first pass, with Bluetooth on and no device found, restarts the scan
                // without a button press.
                if (!scanAttempted && bleHelper.isBluetoothEnabled()) {
                    if (!bleHelper.isDeviceFound()) {
                        if (bleHelper.isBluetoothEnabled()) {
                            bleState = BluetoothState.BLUETOOTH_ON;
                        }
                    }
                } else {
                    mBtnReScan.setEnabled(true);
                }
                break;
        }
    }

    @OnClick(R.id.btn_ready_re_scan)
    public void onViewClicked() {
        // After an attempt, a press rescans directly if Bluetooth is on, or else goes through OFF
        // to openBluetooth. The first press sets OFF and marks the attempt, so the next step calls
        // openBluetooth whatever the adapter state is.
        if (scanAttempted) {
            if (bleHelper.isBluetoothEnabled()) {
                bleState = BluetoothState.BLUETOOTH_ON;
            } else {
                bleState = BluetoothState.BLUETOOTH_OFF;
            }
        } else {
            bleState = BluetoothState.BLUETOOTH_OFF;
            scanAttempted = true;
        }
    }
}

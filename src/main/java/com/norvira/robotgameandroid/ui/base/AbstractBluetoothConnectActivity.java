/*
 * Runs a Bluetooth scan-and-connect state machine for screens that must reach a robot device.
 * initBluetooth gets the shared BleConnector from RobotManager and sets the first state from
 * whether Bluetooth is enabled. It then starts a Handler loop: each message 615 runs
 * createLoadingView to advance bluetoothState, calls the subclass's initStatusLayout to redraw,
 * and reposts itself one second later. Success arrives separately as EventBus message 2001 on the
 * main thread. targetDevice must be set before initBluetooth, and onDestroy unregisters from
 * EventBus and clears pending messages, which ends the loop.
 */
package com.norvira.robotgameandroid.ui.base;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractBluetoothConnectActivity extends BaseCompatActivity {
    private final String TAG = "BluetoothConnectActivity";
    protected BleConnector bleCenter;
    protected String targetDevice;

    public BluetoothState bluetoothState = BluetoothState.BLUETOOTH_OFF;
    /**
     * Both timeouts share this start time. It is reset only when a scan begins, so the connect
     * timeout counts from the start of the scan. If the device is found after 5 s, the connect
     * attempt times out about 3 s later.
     */
    private long scanStartTime = System.currentTimeMillis();
    // 8秒内没有找到蓝牙、或者没有连接上蓝牙，则视为超时
    private final int SCAN_TIMEOUT_MS = 8000;
    /**
     * The handler is created with the activity, but no messages flow until initBluetooth sends the
     * first one.
     */
    private Handler handler = new BluetoothHandler(this);


    /**
     * The activity is held through a WeakReference, so delayed messages left in the queue do not
     * hold a strong reference to it.
     */
    private static class BluetoothHandler extends Handler{
        private final WeakReference<AbstractBluetoothConnectActivity> activityRef;

        public BluetoothHandler(AbstractBluetoothConnectActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler reposts after each tick, so the loop runs until onDestroy removes the
            // queued message.
            if(msg.what == 615) {
                activityRef.get().createLoadingView();
                activityRef.get().initStatusLayout();
                sendEmptyMessageDelayed(615, 1000);
            }
        }
    }

    private void createLoadingView() {
        // Each tick moves the state at most one step. Timeout, fail and success states have no
        // case here, so this method leaves them unchanged until another caller sets
        // bluetoothState.
        switch (bluetoothState) {
            case BLUETOOTH_OFF:
                // OFF is polled each tick, so turning Bluetooth on elsewhere moves the state to ON
                // on the next tick.
                if (bleCenter.isBluetoothEnabled()) {
                    bluetoothState = BluetoothState.BLUETOOTH_ON;
                }
                break;
            case BLUETOOTH_ON:
                LogUtils2.debug(TAG, "case BLUETOOTH_ON");
                bleCenter.startScan(targetDevice);
                bluetoothState = BluetoothState.BLUETOOTH_SCANNING;
                scanStartTime = System.currentTimeMillis();
                break;

            case BLUETOOTH_SCANNING:
                LogUtils2.debug(TAG, "BLUETOOTH_SCANNING");
                // The scan is stopped before connect is called, so no scan is running during the
                // connection attempt.
                if (bleCenter.isDeviceFound()) {
                    bleCenter.stopScan();
                    LogUtils2.info(TAG, "run() 当前线程 == " + Thread.currentThread().getName());
                    bleCenter.connect();
                    bluetoothState = BluetoothState.BLUETOOTH_CONNECTING;
                    Toast.makeText(AbstractBluetoothConnectActivity.this, "已找到小萝卜", Toast.LENGTH_SHORT).show();
                } else {
                    // With ticks one second apart and an 8000 ms limit, a scan that starts at t=0
                    // and finds nothing is marked timed out on a tick around t=8 to 9 s.
                    if (System.currentTimeMillis() - scanStartTime > SCAN_TIMEOUT_MS) {
                        bluetoothState = BluetoothState.BLUETOOTH_SCAN_TIMEOUT;
                        bleCenter.stopScan();
                    }
                }
                break;
            case BLUETOOTH_CONNECTING:
                LogUtils2.debug(TAG, "BLUETOOTH_CONNECTING");
                // The connect attempt is not cancelled here; only the state changes, and
                // initStatusLayout then shows the failure.
                if (System.currentTimeMillis() - scanStartTime > SCAN_TIMEOUT_MS) {
                    bluetoothState = BluetoothState.BLUETOOTH_CONNECT_TIMEOUT;
                }
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Coarse location permission is requested because Android ties BLE scan results to
        // location access.
        checkPermissions(null, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        EventBus.getDefault().register(this);
    }

    /**
     * 蓝牙连接状态处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Only message id 2001 is handled here; the redraw runs at once instead of waiting for the
        // next tick.
        if (msg.getMsgId() == 2001) {
            bluetoothState = BluetoothState.BLUETOOTH_CONNECT_SUCCESS;
            initStatusLayout();
        }
    }

    @Override
    public void onBackPressed2() {
        LogUtils2.info(TAG, "onBackPressed() mBleCenter.stopScan() && mBleCenter.disConnect()");
        // bleCenter stays null until initBluetooth has run, so backing out before that skips the
        // stop and disconnect calls.
        if (bleCenter != null) {
            bleCenter.stopScan();
            bleCenter.disconnect();
        }
        super.onBackPressed2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing all messages stops the one-second loop; otherwise the handler would keep
        // calling into the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called on every tick and on the success event, so subclasses must handle any BluetoothState
     * value.
     */
    protected abstract void initStatusLayout();

    protected void initBluetooth() {
        LogUtils2.info(TAG, "initBlueTooth()");
        bleCenter = RobotManager.getInstance();
        if (bleCenter.isBluetoothEnabled()) {
            bluetoothState = BluetoothState.BLUETOOTH_ON;
        } else {
            bluetoothState = BluetoothState.BLUETOOTH_OFF;
        }
        // The first tick is sent immediately; later ticks follow at one-second intervals.
        handler.sendEmptyMessage(615);
    }
}

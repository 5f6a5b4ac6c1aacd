/*
 * Runs the admin bind for the IMEI passed in the arguments. On Android M and later, GPS must be on
 * before Bluetooth is touched. After initBluetooth, a self-repeating Handler message 615 ticks
 * about once a second. Each tick first draws the current BluetoothState, then advances it through
 * off, on, scanning and connecting, with a 15 s limit on both scanning and connecting. An EventBus
 * message with id 2001 sets the connected state. The tick, that event and the rescan button all
 * write the shared bluetoothState. Once the bind button is enabled, initiateBind saves the IMEI on
 * success and opens WifiConfigFragment.
 */
package com.norvira.robotgameandroid.ui.home.view.bind;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.BluetoothState;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.WifiConfigFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机器管理员绑定界面
 */
public class AdministratorBindFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tip_connect)
    TextView mTipConnect;
    @BindView(R.id.btn_bind_rescan)
    Button btnRescan;
    @BindView(R.id.btn_bind_open)
    Button btnOpen;
    @BindView(R.id.btn_binding)
    Button btnBind;
    @BindView(R.id.fl_bind_anim)
    FrameLayout flBindAnim;

    /**
     * 蓝牙扫描状态
     */
    public BluetoothState bluetoothState;
    /**
     * Marks the start of the timed phase. It is reset on entering scanning and again on entering
     * connecting, so each phase is measured from its own start.
     */
    private long lastScanTime = System.currentTimeMillis();
    /**
     * Stays null until initBluetooth runs, which may be delayed or skipped on the GPS path;
     * releaseBluetooth checks for this.
     */
    protected BleConnector bluetoothHelper;
    protected String robotImei;
    /**
     * Only checked once per tick, so a phase times out at the first tick after 15000 ms, about 16
     * s in practice.
     */
    private final int scanTimeoutMs = 15000;


    /**
     * The IMEI is stored under "bind_imei" and read back in initViews.
     */
    public static AdministratorBindFragment newInstance(String imei) {
        Bundle args = new Bundle();
        args.putString("bind_imei", imei);
        AdministratorBindFragment fragment = new AdministratorBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_admin_bind;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        robotImei = getArguments().getString("bind_imei");
        toolbarTitle.setText(R.string.bind_title_binging);
        // No listener is passed, so nothing in this class reacts to the permission result.
        requestPermissions(null, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        initStatusLayout();
    }

    private void initStatusLayout() {
        // On Android M and later with GPS off, location settings are opened and initBluetooth is
        // left to onActivityResult. Older versions go straight to initBluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ChannelUtils.isGpsEnabled()) {
            RobotManager.openLocationSettings(activity);
        } else {
            initBluetooth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.info("AdministratorBindActivity", "onActivityResult()" + requestCode);
        // When the request code is 10009, GPS is checked again. If it is still off, only a toast
        // is shown and the tick is not started.
        if (requestCode == 10009) {
            if (ChannelUtils.isGpsEnabled()) {
                initBluetooth();
            } else {
                ToastUtils.show(getString(R.string.ble_tip_gps_is_closed));
            }
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onSupportInvisible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        EventBus.getDefault().unregister(this);
        super.onSupportInvisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEventMsg(EventMsg eventMsg) {
        LogUtils2.info("AdministratorBindActivity", "onBluetoothEventMsg() == " + eventMsg.toString());
        // 2001 overrides whatever the state is, including a timeout. The new state is drawn on the
        // next tick.
        if (eventMsg.getMsgId() == 2001) {
            bluetoothState = BluetoothState.BLUETOOTH_CONNECT_SUCCESS;
        }
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_bind_rescan, R.id.btn_bind_open, R.id.btn_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                // The scan is stopped and the connector released before the fragment is popped.
                releaseBluetooth();
                pop();
                break;
            case R.id.btn_bind_rescan:
                rescan();
                break;
            case R.id.btn_bind_open:
                openBluetooth();
                break;
            case R.id.btn_binding:
                bindAdmin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the pending 615 messages ends the tick loop, which would otherwise keep running
        // and reach views after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // 每秒刷新一次界面并推进蓝牙状态
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every 615 message queues the next one a second later, so one send from initBluetooth
            // starts a loop that runs until the messages are removed.
            if (msg.what == 615) {
                refreshBluetoothState();
                handler.sendEmptyMessageDelayed(615, 1000);
            }
        }
    };

    /**
     * The UI is drawn before the state advances. A transition made in this tick is therefore only
     * shown on the next one, up to a second later.
     */
    private void refreshBluetoothState() {
        updateUi(this.bluetoothState);
        handleBluetoothState(this.bluetoothState);
    }

    /**
     * Scan timeout, connect timeout, connect fail and connect success have no transitions here.
     * Only rescan or event 2001 moves the state out of them.
     */
    private void handleBluetoothState(BluetoothState bluetoothState) {
        switch (bluetoothState) {
            case BLUETOOTH_OFF:
                LogUtils2.debug("AdministratorBindActivity", "case BLUETOOTH_OFF");
                // While Bluetooth is off, each tick polls the adapter and moves to ON once it has
                // been enabled.
                if (bluetoothHelper.isBluetoothEnabled()) {
                    this.bluetoothState = BluetoothState.BLUETOOTH_ON;
                }
                break;
            case BLUETOOTH_ON:
                LogUtils2.debug("AdministratorBindActivity", "case BLUETOOTH_ON");
                // The state moves to scanning right away, so the scan is started once and not on
                // every tick.
                bluetoothHelper.startScan(robotImei);
                this.bluetoothState = BluetoothState.BLUETOOTH_SCANNING;
                lastScanTime = System.currentTimeMillis();
                break;
            case BLUETOOTH_SCANNING:
                LogUtils2.debug("AdministratorBindActivity", "BLUETOOTH_SCANNING");
                // The scan is stopped before connecting. lastScanTime is then reset so connecting
                // gets its own 15 s.
                if (bluetoothHelper.isDeviceFound()) {
                    bluetoothHelper.stopScan();
                    bluetoothHelper.connect();
                    this.bluetoothState = BluetoothState.BLUETOOTH_CONNECTING;
                    lastScanTime = System.currentTimeMillis();
                    Toast.makeText(getContext(), R.string.ble_text_find_robot, Toast.LENGTH_SHORT).show();
                } else if (System.currentTimeMillis() - lastScanTime > scanTimeoutMs) {
                    this.bluetoothState = BluetoothState.BLUETOOTH_SCAN_TIMEOUT;
                    bluetoothHelper.stopScan();
                }
                break;
            case BLUETOOTH_SCAN_TIMEOUT:
                break;
            case BLUETOOTH_CONNECT_FAIL:
                break;
            case BLUETOOTH_CONNECTING:
                LogUtils2.debug("AdministratorBindActivity", "BLUETOOTH_CONNECTING");
                // lastScanTime is reset when the robot is found, so connecting gets the full
                // scanTimeoutMs of its own.
                if (System.currentTimeMillis() - lastScanTime > scanTimeoutMs) {
                    this.bluetoothState = BluetoothState.BLUETOOTH_CONNECT_TIMEOUT;
                }

                break;
            case BLUETOOTH_CONNECT_TIMEOUT:
                break;
            case BLUETOOTH_CONNECT_SUCCESS:
                break;
            default:
                break;
        }
    }

    /**
     * initBluetooth sets bluetoothState before sending the first tick, so this switch does not
     * receive null from the tick.
     */
    private void updateUi(BluetoothState bluetoothState) {
        switch (bluetoothState) {
            case BLUETOOTH_OFF:
                hideRescanButton();
                // createLoadingView hides the tip text, and the open button is offered while
                // Bluetooth is off.
                createLoadingView();
                showOpenButton();
                break;
            case BLUETOOTH_ON:
                break;
            case BLUETOOTH_SCANNING:
                hideRescanButton();
                hideOpenButton();
                showConnectTip(getString(R.string.ble_state_scanning));
                break;
            case BLUETOOTH_SCAN_TIMEOUT:
                // After a scan timeout, the rescan button and the failure tip are shown.
                btnRescan.setVisibility(View.VISIBLE);
                showConnectTip(getString(R.string.ble_state_connect_fail));
                hideOpenButton();
                break;
            case BLUETOOTH_CONNECT_TIMEOUT:
            case BLUETOOTH_CONNECT_FAIL:
                // 显示rescan按钮
                btnRescan.setVisibility(View.VISIBLE);
                showConnectTip(getString(R.string.ble_state_connect_fail));
                createLoadingView();
                hideOpenButton();
                break;
            case BLUETOOTH_CONNECTING:
                hideRescanButton();
                hideOpenButton();
                showConnectTip(getString(R.string.ble_state_connecting));
                break;
            // This is the only place in this class that enables the bind button, so binding needs
            // a Bluetooth connection first.
            case BLUETOOTH_CONNECT_SUCCESS:
                showConnectTip(getString(R.string.connect_success));
                flBindAnim.setBackgroundResource(R.drawable.iv_binding_success);
                btnBind.setEnabled(true);
                break;

        }
    }

    private void createLoadingView() {
        mTipConnect.setVisibility(View.GONE);
    }

    private void showOpenButton() {
        btnOpen.setVisibility(View.VISIBLE);
    }

    private void showConnectTip(String message) {
        mTipConnect.setVisibility(View.VISIBLE);
        mTipConnect.setText(message);
    }

    private void hideOpenButton() {
        btnOpen.setVisibility(View.GONE);
    }

    private void hideRescanButton() {
        btnRescan.setVisibility(View.GONE);
    }

    private void openBluetooth() {
        bluetoothHelper.openBluetooth();
    }

    private void rescan() {
        //change this state ,will auto start scanning
        this.bluetoothState = BluetoothState.BLUETOOTH_ON;
    }

    /**
     * The IMEI is saved only after the server accepts the bind. AddBindRobotFragment compares that
     * saved value to refuse binding the same robot again. Errors go to ErrorHandler and save
     * nothing.
     */
    private void bindAdmin() {
        RetrofitHelper.create3(BindingApi.class).initiateBind(robotImei)
                .compose(new ResponseTransformer<Object>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // 绑定设备成功之后，保存绑定的机器ID。
                        ToastUtils.show(getString(R.string.binding_success));
                        AppPreferences.setRobotImei(robotImei);
                        start(WifiConfigFragment.newInstance(true));
                    }
                }, new ErrorHandler());
    }

    @Override
    public boolean onBackPressedSupport() {
        releaseBluetooth();
        return super.onBackPressedSupport();
    }

    /** Stops the scan and lets the connector go, on either way back. */
    private void releaseBluetooth() {
        // The null check covers leaving before initBluetooth ran, for example while location
        // settings were open.
        if (bluetoothHelper != null) {
            bluetoothHelper.stopScan();
            bluetoothHelper.release();
        }
    }

    /**
     * Picks the starting state from the adapter, then starts the tick with an immediate 615
     * message.
     */
    protected void initBluetooth() {
        LogUtils2.info("AdministratorBindActivity", "initBlueTooth()");
        bluetoothHelper = RobotManager.getConnector();
        if (bluetoothHelper.isBluetoothEnabled()) {
            this.bluetoothState = BluetoothState.BLUETOOTH_ON;
        } else {
            this.bluetoothState = BluetoothState.BLUETOOTH_OFF;
        }
        handler.sendEmptyMessage(615);
    }
}

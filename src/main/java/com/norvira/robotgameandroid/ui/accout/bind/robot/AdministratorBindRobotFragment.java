/*
 * Scans for the device id, connects to it and then lets the user bind it to the account on the
 * server. Each refreshState call first redraws the buttons and tip from the current bleState, then
 * advances the scan or connection by one step in handleState. The view therefore shows the state
 * from before that step. Rescan forces the ON state. Bind calls the device API and, on success,
 * saves the id and opens WifiConfigFragment.
 */
package com.norvira.robotgameandroid.ui.accout.bind.robot;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.DeviceApi;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.ui.accout.bind.BaseScanRobotFragment;
import com.norvira.robotgameandroid.ui.base.BluetoothState;
import com.norvira.robotgameandroid.ui.home.view.setting.WifiConfigFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class AdministratorBindRobotFragment extends BaseScanRobotFragment {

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
     * Uses the "bind_imei" key that ScanStoryBoxFragment.newInstance also uses.
     */
    public static AdministratorBindRobotFragment newInstance(String robotId) {
        Bundle bundle = new Bundle();
        bundle.putString("bind_imei", robotId);
        AdministratorBindRobotFragment fragment = new AdministratorBindRobotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_admin_bind;
    }

    /**
     * All three buttons share this handler, and the view id picks the action.
     */
    @OnClick({R.id.btn_bind_rescan, R.id.btn_bind_open, R.id.btn_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_rescan:
                restartScan();
                break;
            case R.id.btn_bind_open:
                openBluetooth();
                break;
            case R.id.btn_binding:
                bindDevice();
                break;
        }
    }

    @Override
    public void refreshState() {
        updateViews(bleState);
        handleState(bleState);
    }

    //业务逻辑的更新
    private void handleState(BluetoothState state) {
        // States without a case here, such as SCAN_TIMEOUT and CONNECT_TIMEOUT, are left
        // unchanged. They persist until something else sets bleState, for example restartScan.
        switch (state) {
            case BLUETOOTH_OFF:
                LogUtils.d("AdministratorBindActivity", "case BLUETOOTH_OFF");
                // While the adapter stays disabled nothing changes, so this state is checked again
                // on each call until Bluetooth is enabled.
                if (bleHelper.isBluetoothEnabled()) {
                    bleState = BluetoothState.BLUETOOTH_ON;
                }
                break;
            case BLUETOOTH_ON:
                LogUtils.d("AdministratorBindActivity", "case BLUETOOTH_ON");
                bleHelper.startScan(imei);
                bleState = BluetoothState.BLUETOOTH_SCANNING;
                scanStartTime = System.currentTimeMillis();
                break;
            case BLUETOOTH_SCANNING:
                LogUtils.d("AdministratorBindActivity", "BLUETOOTH_SCANNING");
                if (bleHelper.isDeviceFound()) {//搜索到机器人
                    bleHelper.stopScan();//停止扫描
                    bleHelper.connect();//连接机器人
                    bleState = BluetoothState.BLUETOOTH_CONNECTING;
                    scanStartTime = System.currentTimeMillis();
                    Toast.makeText(getContext(), R.string.ble_text_find_robot, Toast.LENGTH_SHORT).show();
                } else {
                    // scanTimeout is inherited here, not overridden. Example: a scan started at t
                    // times out on the first call after t + scanTimeout ms, and updateViews only
                    // shows the change on the call after that.
                    if (System.currentTimeMillis() - scanStartTime > scanTimeout) {
                        bleState = BluetoothState.BLUETOOTH_SCAN_TIMEOUT;
                        bleHelper.stopScan();
                    }
                }
                break;
            case BLUETOOTH_CONNECTING:
                LogUtils.d("AdministratorBindActivity", "BLUETOOTH_CONNECTING");
                // scanStartTime is reset when the robot is found, so the connection gets the full
                // scanTimeout of its own.
                if ((System.currentTimeMillis()) - scanStartTime > scanTimeout) {
                    bleState = BluetoothState.BLUETOOTH_CONNECT_TIMEOUT;
                }
                break;
        }
    }

    // Cases are BluetoothState ordinals
    private void updateViews(BluetoothState state) {
        // Any ordinal without a case, such as 1 or 6, leaves the views as the previous call set
        // them. Ordinals 3 and 5 share the failure tip and bring back the rescan button.
        switch (state.ordinal()) {
            case 0:
                hideRescanButton();
                hideTip();
                showOpenButton();
                break;
            case 2:
                hideRescanButton();
                hideOpenButton();
                showTip(getString(R.string.ble_state_scanning));
                break;
            case 4:
                hideRescanButton();
                hideOpenButton();
                showTip(getString(R.string.ble_state_connecting));
                break;
            case 3:
            case 5:
                showTip(getString(R.string.ble_state_connect_fail));
                btnRescan.setVisibility(View.VISIBLE);
                hideOpenButton();
                break;
            case 7:
                showTip(getString(R.string.connect_success));
                flBindAnim.setBackgroundResource(R.drawable.iv_binding_success);
                // Enabling the bind button ties the server bind to reaching this state. Nothing in
                // this class disables it again.
                btnBind.setEnabled(true);
                break;
        }
    }

    private void hideTip() {
        mTipConnect.setVisibility(View.GONE);
    }

    private void showOpenButton() {
        btnOpen.setVisibility(View.VISIBLE);
    }

    private void showTip(String tip) {
        mTipConnect.setVisibility(View.VISIBLE);
        mTipConnect.setText(tip);
    }

    private void hideOpenButton() {
        btnOpen.setVisibility(View.GONE);
    }

    private void hideRescanButton() {
        btnRescan.setVisibility(View.GONE);
    }

    private void restartScan() {
        // Skips the OFF check, so on the next call the scan starts even if Bluetooth was turned
        // off in the meantime.
        bleState = BluetoothState.BLUETOOTH_ON;
    }

    //管理员绑定机器人
    private void bindDevice() {
        // AutoDispose ties the call to this fragment's lifecycle, so a response that arrives after
        // that scope ends is not delivered to the success handler.
        RetrofitHelper.create(DeviceApi.class)
                .bindDevice(imei)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(device -> {
                    ToastUtils.show(getString(R.string.binding_success));
                    // The imei is saved only after the server call succeeds. Errors go to
                    // ErrorHandler and leave the stored value as it was.
                    AppSettings.setBindImei(imei);
                    start(WifiConfigFragment.newInstance(true));
                }, new ErrorHandler());
    }
}

/*
 * A scan screen that connects to the robot whose IMEI is stored in AppPreferences, using the base
 * activity's state machine and redrawing on every tick. initView sets up the rotating animations,
 * reads the PLAY_RESOURCE flag and the target device, and then checks location services before
 * calling initBluetooth. If location is off it asks the user to turn it on and resumes in
 * onActivityResult. Cancel, back and the dialog's cancel button post EventBus message 7002 when
 * PLAY_RESOURCE is set, then leave. Retry resets the state to BLUETOOTH_ON, and
 * BLUETOOTH_CONNECT_SUCCESS closes the screen.
 */
package com.norvira.robotgameandroid.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends AbstractBluetoothConnectActivity {

    private static final String TAG = "ScanActivity";

    @BindView(R.id.activity_scan)
    ConstraintLayout scanView;
    @BindView(R.id.iv_scan_rotate)
    ImageView     mIvScanRotate;
    @BindView(R.id.iv_scan_status)
    ImageView     mIvScanStatus;
    @BindView(R.id.tv_scan_status_desc)
    TextView      mTvBleStatusDesc;
    @BindView(R.id.btn_cancel_scan)
    Button        mBtnCancelScan;
    @BindView(R.id.btn_scan_retry)
    Button        mBtnRetry;
    @BindView(R.id.iv_scan_bg_rotate)
    ImageView     ivScanBgRotate;//扫描背景圆环旋转
    @BindView(R.id.empty_view)
    View          emptyView;

    private Animation rotateAnimation;
    private Animation anticlockwiseAnimation;
    private BaseNiceDialog tipDialog;

    private boolean playResource;

    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is needed.
     */
    public static void createLoadingView() {
        Intent intent = new Intent(MyApplication.getInstance(), ScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * Does nothing when the robot is already connected. An empty stored IMEI shows the unbind tip
     * instead of opening the scan screen.
     */
    public static void launch(Context context) {
        if (!RobotManager.getInstance().isConnected()) {
            if (AppPreferences.getRobotImei().isEmpty()) {
                Toast.makeText(context, R.string.unbind_tip, Toast.LENGTH_SHORT).show();
            } else {
                createLoadingView();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anticlockwiseAnimation = AnimationUtils.loadAnimation(this, R.anim.anticlockwise_rote);
        LinearInterpolator interpolator = new LinearInterpolator();
        // The flag defaults to false, so cancelling posts no event unless the caller asked for it.
        playResource = getIntent().getBooleanExtra("PLAY_RESOURCE", false);
        // 去掉In/Out插值，否则旋转的时候会有加速/减速的现象
        anticlockwiseAnimation.setInterpolator(interpolator);
        rotateAnimation.setInterpolator(interpolator);
        // This must be set before initBluetooth runs, because the first BLUETOOTH_ON tick scans
        // for this device.
        targetDevice = AppPreferences.getRobotImei();

        scanView.setVisibility(View.VISIBLE);
        updateEmptyView();
        // Draws the starting state once, before any tick arrives.
        initStatusLayout();
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        // Below Android M no location-services check is made and the scan starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initBluetooth();
        } else if (!ChannelUtils.isLocationEnabled()) {
            //请求开启位置服务，结果在onActivityResult()中处理
            RobotManager.showLocationDialog(this);
        } else {
            initBluetooth();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so returning from system settings with Bluetooth still off shows
        // the prompt again.
        showBleTipDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the flag is refreshed; the running scan and its state carry on.
        playResource = intent.getBooleanExtra("PLAY_RESOURCE", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.info(TAG, "onActivityResult()" + requestCode);
        // Only request code 10009 is acted on: with location now enabled the scan starts;
        // otherwise a toast is shown and the screen stays idle.
        if (requestCode == 10009) {
            if (ChannelUtils.isLocationEnabled()) {
                initBluetooth();
            } else {
                ToastUtils.showShort(getString(R.string.ble_tip_gps_is_closed));
            }
        }
    }

    private void updateEmptyView() {
        // The spacer view is hidden in landscape and shown in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_cancel_scan, R.id.btn_scan_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_scan:
                cancelScan();
                break;
            case R.id.btn_scan_retry:
                retryScan();
                break;
        }
    }

    private void retryScan() {
        // Setting ON makes the next tick start a new scan and reset the timeout clock. The
        // immediate redraw hides the retry button and restarts the animations without waiting for
        // the tick.
        bluetoothState = BluetoothState.BLUETOOTH_ON;
        initStatusLayout();
    }

    private void startAnimations() {
        // Already running animations are left alone so the rotation stays smooth across ticks.
        if (ivScanBgRotate.getAnimation() == null) {
            ivScanBgRotate.startAnimation(anticlockwiseAnimation);
        }
        if (mIvScanRotate.getAnimation() == null) {
            mIvScanRotate.startAnimation(rotateAnimation);
        }
    }

    private void stopAnimations() {
        ivScanBgRotate.clearAnimation();
        mIvScanRotate.clearAnimation();
    }

    @Override
    protected void initStatusLayout() {
        // Runs once per tick, so each case must be safe to repeat, which is why startAnimations
        // skips views that are already animating.
        switch (bluetoothState) {
            case BLUETOOTH_OFF:
                stopAnimations();
                hideScanView();
                break;
            case BLUETOOTH_ON:
            case BLUETOOTH_SCANNING:
                showScanView();
                hideRetryButton();
                startAnimations();
                break;
            // The animations started while scanning keep running; only the text changes.
            case BLUETOOTH_CONNECTING:
                showScanView();
                hideRetryButton();
                mTvBleStatusDesc.setText(getString(R.string.ble_state_connecting));
                break;
            // Both timeouts share one failure display; the retry button is the only way back from
            // here in this class.
            case BLUETOOTH_SCAN_TIMEOUT:
            case BLUETOOTH_CONNECT_TIMEOUT:
                mIvScanStatus.setImageResource(R.drawable.base_ble_status_connet_fail);
                mTvBleStatusDesc.setText(getString(R.string.ble_state_connect_fail));
                showRetryButton();
                stopAnimations();
                break;
            // Finishing leads to onDestroy, where the base class stops the tick loop.
            case BLUETOOTH_CONNECT_SUCCESS:
                LogUtils2.info(TAG, "成功连接蓝牙");
                Toast.makeText(this, "蓝牙连接成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    private void cancelScan() {
        LogUtils2.debug(TAG, "停止扫描并断开蓝牙");
        // The cancel event is posted before disconnecting so listeners hear about it even if
        // finish follows at once.
        if (playResource) {
            postCancelEvent();
        }
        // bleCenter is null when location was never enabled, so there is nothing to stop.
        if (bleCenter != null) {
            bleCenter.stopScan();
            bleCenter.disconnect();
        }
        finish();
    }

    private void postCancelEvent() {
        EventBus.getDefault().post(new EventMsg(7002, ""));
    }

    private void hideScanView() {
        scanView.setVisibility(View.GONE);
    }

    private void showScanView() {
        scanView.setVisibility(View.VISIBLE);
    }

    private void hideRetryButton() {
        mBtnRetry.setVisibility(View.GONE);
    }

    private void showRetryButton() {
        mBtnRetry.setVisibility(View.VISIBLE);
    }

    private void showBleTipDialog() {
        // No prompt appears before initBluetooth has run or when Bluetooth is already on.
        if (bleCenter == null || bleCenter.isBluetoothEnabled()) {
            return;
        }
        // Keeps repeated resumes from stacking a second dialog over one that is still showing.
        if (tipDialog != null && tipDialog.getDialog() != null && tipDialog.getDialog().isShowing()) {
            return;
        }
        // Tapping outside cannot dismiss the dialog, so the user must pick cancel or open.
        tipDialog = NiceDialog.init().setLayoutId(R.layout.dialog_ble_tip).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (playResource) {
                            postCancelEvent();
                        }
                        finish();
                    }
                });
                holder.getView(R.id.button_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Once Bluetooth comes on, the OFF case of the base tick notices it and
                        // moves the state to ON.
                        bleCenter.enableBluetoothIfNeeded();
                    }
                });
            }
        }).setDimAmount(0.3f).setHeight(250).setWidth(160).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * 蓝牙扫描状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEventMsg(EventMsg msg) {
        // This receives the same EventMsg posts as the base class's handler; here 4016 shows the
        // scanning icon and 4017 the connecting icon, each with text from the message body.
        LogUtils2.debug(TAG, "onBluetoothEventMsg() == " + msg.toString());
        switch (msg.getMsgId()) {
            case 4016:
                mIvScanStatus.setImageResource(R.drawable.base_ble_status_scaning);
                mTvBleStatusDesc.setText(msg.getBody());
                break;
            case 4017:
                mIvScanStatus.setImageResource(R.drawable.base_ble_status_connecting);
                mTvBleStatusDesc.setText(msg.getBody());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed2() {
        // The base class then stops the scan and disconnects before the screen closes.
        if (playResource) {
            postCancelEvent();
        }
        super.onBackPressed2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both rotations after the base class has stopped the tick loop.
        stopAnimations();
    }
}

/*
 * Factory test screen for the device held by FirmwareUpgrader. On start it registers with EventBus
 * and fills the device labels through refreshDeviceInfo, which also sets deviceBound; event 1001
 * repeats that refresh. A single click handler either shows an instruction toast, opens another
 * screen, or sends a command through the FirmwareUpgrader singleton, and several commands are
 * refused while deviceBound is false. The IMEI scan result comes back through onActivityResult
 * into the IMEI field, and the EventBus subscription is removed in onDestroy.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.find.entity.MediaPlayData;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.helper.device.FirmwareUpgrader;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox.StoryBoxCallActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工厂测试页
 */

public class FactoryXWTestActivity extends BaseCompatActivity {

    @BindView(R.id.et_imei)
    EditText mEtImei;
    @BindView(R.id.ll_write)
    LinearLayout mLlWrite;
    @BindView(R.id.tv_deviceId)
    TextView mTvdeviceId;
    @BindView(R.id.tv_device_wifi_singnal)
    TextView mTvDeviceWifiSingnal;
    @BindView(R.id.tv_device_wifi)
    TextView mTvDeviceWifi;
    @BindView(R.id.tv_deviceBatty)
    TextView mTvdeviceBatty;
    @BindView(R.id.btn_select_device)
    Button mBtnSelectDevice;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    @BindView(R.id.btn_rcord)
    Button mBtnRcord;
    @BindView(R.id.et_color)
    EditText mEtColor;
    @BindView(R.id.et_media_id)
    EditText mEtMediaId;
    @BindView(R.id.et_album_id)
    EditText mEtAlbumId;
    @BindView(R.id.et_sdk_type)
    EditText mEtSdkType;
    @BindView(R.id.et_index)
    EditText mEtIndex;
    @BindView(R.id.btn_play_spec_media)
    Button mBtnPlaySpecMedia;

    /**
     * Set only by refreshDeviceInfo, so it reflects the device state at start or at the last 1001
     * event, not a live check.
     */
    private boolean deviceBound;
    /**
     * Used both as the placeholder in every device label and as the toast text when a command
     * needs a bound device.
     */
    private String unboundDeviceText = "未绑定设备";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xw_factory_test;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if a subscriber is registered twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after registration, so a 1001 event arriving from here on triggers a fresh refresh.
        refreshDeviceInfo();
    }


    private void refreshDeviceInfo() {
        // A non-null current device is the only test for being bound; the label values come from
        // the cached settings and DeviceStateHolder fields, not from a query.
        deviceBound = FirmwareUpgrader.getInstance().getCurrentDevice() != null;
        if (deviceBound) {
            mTvdeviceId.setText(getString(R.string.device_id, AppSettings.getDeviceId()));
            mTvDeviceWifi.setText(getString(R.string.device_wifi, DeviceStateHolder.getInstance().wifiName));
            mTvDeviceWifiSingnal.setText(getString(R.string.device_wifi_single, DeviceStateHolder.getInstance().wifiSignal));
            mTvdeviceBatty.setText(getString(R.string.device_batty, DeviceStateHolder.getInstance().battery));
            mBtnSelectDevice.setText("切换设备");
        } else {
            mTvdeviceId.setText(getString(R.string.device_id, unboundDeviceText));
            mTvDeviceWifi.setText(getString(R.string.device_wifi, unboundDeviceText));
            mTvDeviceWifiSingnal.setText(getString(R.string.device_wifi_single, unboundDeviceText));
            mTvdeviceBatty.setText(getString(R.string.device_batty, unboundDeviceText));
            mBtnSelectDevice.setText("绑定设备");
        }
    }

    @OnClick({R.id.btn_scan, R.id.btn_write, R.id.btn_select_device, R.id.btn_wake_up, R.id.btn_change_color
            , R.id.btn_change_mode, R.id.btn_charge_batty, R.id.btn_star_record, R.id.btn_play_local, R.id.btn_paly_stop
            , R.id.btn_play_next, R.id.btn_play_prev, R.id.btn_color_white, R.id.btn_color_red
            , R.id.btn_color_blue, R.id.btn_color_yellow, R.id.btn_color_purple, R.id.btn_open_call
            , R.id.btn_clear_net_setting, R.id.change_network})
    public void OnClick(View view) {
        // Write, change color, record, clear network and open call all go through the deviceBound
        // gate; the wake, mode, charge and play buttons only tell the tester which hardware button
        // to press.
        switch (view.getId()) {
            case R.id.btn_scan:
                scanImei();
                break;
            case R.id.btn_write:
                if (deviceBound) {
                    writeImei();
                } else {
                    ToastUtils.show(unboundDeviceText);
                }
                break;
            case R.id.btn_wake_up:
                ToastUtils.show("请按小汪肚子唤醒按钮");
                break;
            case R.id.btn_change_color:
                if (deviceBound) {
                    applyColor();
                } else {
                    ToastUtils.show(unboundDeviceText);
                }
                break;
            case R.id.btn_change_mode:
                ToastUtils.show("请按小汪肚子模式按钮");
                break;
            case R.id.btn_charge_batty:
                ToastUtils.show("请给小汪连接充电线");
                break;
            case R.id.btn_star_record:
                if (deviceBound) {
                    startRecording();
                } else {
                    ToastUtils.show(unboundDeviceText);
                }
                break;
            case R.id.btn_clear_net_setting:
                if (deviceBound) {
                    resetNetwork();
                } else {
                    ToastUtils.show(unboundDeviceText);
                }
                break;
            case R.id.btn_play_local:
                ToastUtils.show("请按小汪肚子播放按钮");
                break;
            case R.id.btn_paly_stop:
                ToastUtils.show("请按小汪头顶暂停按钮");
                break;
            case R.id.btn_play_next:
                ToastUtils.show("请按小汪头顶下一首按钮");
                break;
            case R.id.btn_play_prev:
                ToastUtils.show("请按小汪头顶上一首按钮");
                break;
            // Preset buttons write the hex value into the color field and apply it without the
            // deviceBound gate used by btn_change_color; for example "#DD0101" is sent as
            // "DD0101".
            case R.id.btn_color_white:
                mEtColor.setText("#FFFFFF");
                applyColor();
                break;
            case R.id.btn_color_red:
                mEtColor.setText("#DD0101");
                applyColor();
                break;
            case R.id.btn_color_blue:
                mEtColor.setText("#01BFFF");
                applyColor();
                break;
            case R.id.btn_color_yellow:
                mEtColor.setText("#DD4001");
                applyColor();
                break;
            case R.id.btn_color_purple:
                mEtColor.setText("#9A32CD");
                applyColor();
                break;
            case R.id.btn_open_call:
                if (deviceBound) {
                    openActivity(StoryBoxCallActivity.class);
                } else {
                    ToastUtils.show(unboundDeviceText);
                }
                break;
            case R.id.btn_select_device:
                // Music playback is stopped before the device list is opened.
                MusicPlayerHolder.getInstance().stop();
                openActivity(XwDeviceListActivity.class);
                break;
            case R.id.change_network:
                openActivity(ChangeXwWiFiActivity.class);
                break;
            default:
                break;

        }
    }


    private void scanImei() {
        // Request code 1 is passed, but onActivityResult does not look at the request code.
        startActivityForResult(new Intent(this, XwScanImeiActivity.class), 1);
    }

    private void resetNetwork() {
        FirmwareUpgrader.getInstance().resetNetwork();
        ToastUtils.show("网络已经重置 请重启机器！");
    }

    private void writeImei() {
        // The input is trimmed, so a field holding only spaces counts as empty and shows the
        // prompt instead of writing.
        if (!TextUtils.isEmpty(mEtImei.getText().toString().trim())) {
            FirmwareUpgrader.getInstance().writeImei(mEtImei.getText().toString().trim());
            ToastUtils.show("写号完成 请重启机器！");
        } else {
            ToastUtils.show("请写入IMEI号");
        }
    }

    private void startRecording() {
        FirmwareUpgrader.getInstance().startRecord();
        // A 10 s countdown ticking every second; millisUntilFinished / 1000 is integer division,
        // so 8,600 ms left shows "8秒后结束录音". The button is disabled on each tick.
        new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnRcord.setText(String.format("%s秒后结束录音", String.valueOf(millisUntilFinished / 1000)));
                mBtnRcord.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Recording and playback run back to back, so the record button stays disabled for
                // about 20 s in total.
                resetRecordButton();
            }
        }.start();
    }

    /**
     * Second 10 s phase: the label stays on the playback text, and only onFinish enables the
     * button again and restores "开始录音".
     */
    private void resetRecordButton() {
        new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnRcord.setText("播放录音中.....");
            }

            @Override
            public void onFinish() {
                mBtnRcord.setEnabled(true);
                mBtnRcord.setText("开始录音");
            }
        }.start();
    }

    /**
     * Only one leading '#' is removed: "#01BFFF" becomes "01BFFF", while "01BFFF" or an empty
     * field is passed through unchanged.
     */
    private void applyColor() {
        String s = mEtColor.getText().toString().trim();
        if (s.startsWith("#")) {
            FirmwareUpgrader.getInstance().setLightColor(s.substring(1, s.length()));
        } else {
            FirmwareUpgrader.getInstance().setLightColor(s);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Any message id other than 1001 is ignored.
        if (msg.getMsgId() == 1001) {
            refreshDeviceInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null Intent changes the field; if the "imei" extra is absent,
        // the field is set from a null string.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mEtImei.setText(data.getStringExtra("imei"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in initData, so unregister runs only for a registered
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.btn_play_spec_media)
    public void onPlaySpecMediaClicked() {
        // The values are not trimmed, so Integer.valueOf below sees them exactly as typed; " 3"
        // passes the empty check but throws NumberFormatException.
        String album_id = mEtAlbumId.getText().toString();
        String media_id = mEtMediaId.getText().toString();
        String sdk_type = mEtSdkType.getText().toString();
        String index = mEtIndex.getText().toString();

        // If any of the four fields is empty, a toast is shown and nothing is played. Index is
        // part of this check.
        if (StringUtils.isEmpty(album_id) || StringUtils.isEmpty(media_id) || StringUtils.isEmpty(sdk_type)
                || StringUtils.isEmpty(index)) {
            ToastUtils.show("请输入media数据");
            return;
        }

        // The argument order differs from the order the fields are read: media id, album id, sdk
        // type, index. Any non-numeric text, e.g. "1a", throws NumberFormatException here.
        FirmwareUpgrader.getInstance().playMedia(
                new MediaPlayData(
                        Integer.valueOf(media_id),
                        Integer.valueOf(album_id),
                        Integer.valueOf(sdk_type),
                        Integer.valueOf(index)));
    }
}

/*
 * Runs a firmware upgrade of one robot over a socket link and watches for stalls. onCreate starts
 * the socket client on a background thread and reads the target IMEI from the intent. The button
 * asks the server for pending packages. If there are any, they go as JSON in an upgrade command
 * addressed to the IMEI plus "_upgrade", the button is disabled and a one-second stall check
 * starts. EventMsg ids 4001 to 4004 arrive on the main thread: 4003 updates progress and resets
 * the stall clock, 4002 asks the server again, 4004 closes the screen, and 4001 or a timeout
 * re-enables the button. Back presses are ignored while the button is disabled.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.GsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.FirmwareUpgradeApi;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.factory.FirmwareUpgradeBean;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.net.socket.SocketManager;
import com.norvira.robotgameandroid.storage.AppPreferences;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FactoryUpgradeActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by all instances and holds the IMEI of the most recently created
     * screen.
     */
    public static String deviceImei;

    private TextView packageNameView;
    private TextView progressView;
    private Button upgradeButton;

    /**
     * Stays at -1 until the first button tap, which sets it to the current time.
     */
    private long lastProgressTime = -1;

    // Checks every second; gives up after two minutes without progress.
    private Handler timeoutHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtils2.debug("MHY_FactoryUpgradeActivity", "工厂升级 超时检查");
                // Elapsed time is counted from the last progress event or button tap. For example,
                // with the last progress at 0 s the checks at 1 s through 120 s reschedule, and
                // the check at 121 s reports failure.
                if (System.currentTimeMillis() - lastProgressTime > 120000) {
                    Toast.makeText(FactoryUpgradeActivity.this, "升级失败，请重试", Toast.LENGTH_SHORT).show();
                    timeoutHandler.removeMessages(1);
                    RetrofitHelper.create3(HomeApi.class)
                        .checkUpgrade(AppPreferences.getRobotImei())
                        .compose(new ResponseTransformer<UpgradeInfoBean>())
                        .subscribe(new Consumer<UpgradeInfoBean>() {
                            @Override public void accept(UpgradeInfoBean upgradeInfoBean) throws Exception {
                            }
                        }, new ErrorHandler());
                    // Re-enabling the button allows a retry and lets back presses leave the screen
                    // again.
                    upgradeButton.setEnabled(true);
                } else {
                    // Reschedules itself. The loop ends on timeout, on a 4001 event or when the
                    // screen is destroyed.
                    timeoutHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_upgrade);
        EventBus.getDefault().register(this);

        new Thread(new Runnable() {
            @Override public void run() {
                SocketManager.getInstance().initSocketClient(AppPreferences.getShortUuid());
            }
        }).start();

        initViews();

        Intent intent = getIntent();
        deviceImei = intent.getStringExtra("device_imei");
        upgradeButton = findViewById(R.id.btn_start_upgrade);
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                checkFirmwareUpgrade2(true);
                // Stamped when the request is sent, before the reply, so the stall window also
                // covers the network round trip.
                lastProgressTime = System.currentTimeMillis();
            }
        });
    }

    private void initViews() {
        packageNameView = findViewById(R.id.factory_package_name);
        progressView = findViewById(R.id.factory_progress);
    }

    @Override public void onBackPressed() {
        if (upgradeButton.isEnabled()) {
            super.onBackPressed();
        }
    }

    /**
     * needUpgrade is true for a user tap and false for the follow-up after a finished package.
     * False with no packages shows success and closes. True with no packages reports the latest
     * version and closes. True with packages starts the upgrade. False with packages left does
     * nothing, so the stall check keeps waiting for progress.
     */
    private void checkFirmwareUpgrade2(final boolean needUpgrade) {
        RetrofitHelper.create3(FirmwareUpgradeApi.class)
                .upgradeFirmware(deviceImei)
                .compose(new ResponseTransformer<FirmwareUpgradeBean>())
                .subscribe(new Consumer<FirmwareUpgradeBean>() {
                    @Override public void accept(FirmwareUpgradeBean firmwareUpgradeBean) throws Exception {
                        List upgradePacakeges = firmwareUpgradeBean.getUpgradePacakges();
                        LogUtils2.info("MHY_FactoryUpgradeActivity", "checkFirmwareUpgrade() upgradePacakeges.size() == " + upgradePacakeges.size());
                        if (!needUpgrade && upgradePacakeges.size() == 0) {
                            ChannelUtils.showToast(getString(R.string.factory_upgrade_success));
                            finish();
                        } else if (needUpgrade && upgradePacakeges.size() == 0) {
                            ChannelUtils.showToast(getString(R.string.current_is_last_version));
                            finish();
                        } else if (needUpgrade && upgradePacakeges.size() > 0) {
                            // The first check runs immediately and then repeats every second
                            // through the handler.
                            timeoutHandler.sendEmptyMessage(1);
                            String s = GsonUtils.toJson(upgradePacakeges);
                            sendUpgradeData(s);
                            upgradeButton.setEnabled(false);
                        }
                    }
                }, new ErrorHandler());
    }

    private void sendUpgradeData(String upgradeInfo) {
        // The package list JSON is wrapped in an upgrade command. It is sent from this app's short
        // UUID to the device IMEI with the "_upgrade" suffix.
        String upgradeCommand = CommandBuilder.getInstance().buildUpgrade(upgradeInfo);

        com.norvira.robotgameandroid.net.socket.remoting.Message msg =
                new com.norvira.robotgameandroid.net.socket.remoting.Message(AppPreferences.getShortUuid(), deviceImei + "_upgrade", upgradeCommand);
        SocketManager.getInstance().sendMsg(msg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending checks are dropped so the handler cannot fire after the screen is gone.
        timeoutHandler.removeMessages(1);
        SocketManager.getInstance().destory();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeEvent(EventMsg msg) {
        // 4004 shows the message body as text, then closes the screen.
        if (4004 == msg.getMsgId()) {
            Toast.makeText(this, msg.getBody(), Toast.LENGTH_SHORT).show();
            upgradeButton.setEnabled(true);
            finish();
        } else if (4003 == msg.getMsgId()) {
            JsonObject jsonObject = GsonUtils.parseJsonObject(msg.getBody());
            String packageName = jsonObject.get("packageName").getAsString();
            // The progress value is read as a float and truncated, so 42.7 shows as "42".
            int progress = (int) jsonObject.get("progress").getAsFloat();
            progressView.setText(progress + "");
            packageNameView.setText(packageName);
            lastProgressTime = System.currentTimeMillis();
        } else if (4002 == msg.getMsgId()) {
            // 4002 reports one finished package. An empty packageName is ignored. Otherwise the
            // server is asked again whether packages remain; the timer keeps running meanwhile.
            JsonObject jsonObject = GsonUtils.parseJsonObject(msg.getBody());
            String packageName = jsonObject.get("packageName").getAsString();
            if (!TextUtils.isEmpty(packageName)) {
                ChannelUtils.showToast(packageName + getString(R.string.factory_upgrade_success));
                checkFirmwareUpgrade2(false);
            }
        } else if (4001 == msg.getMsgId()) {
            // 4001 ends the stall loop and re-enables the button without closing the screen, so
            // the user can retry.
            ChannelUtils.showToast(getString(R.string.upgrade_fail));
            timeoutHandler.removeMessages(1);
            upgradeButton.setEnabled(true);
        }
    }
}

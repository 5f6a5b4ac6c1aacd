package com.norvira.robotgameandroid.ui.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norvira.message.AppMessage;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bluetooth.RobotRadio;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.view.RobotSettingFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.WifiConfigFragment;
import com.norvira.robotgameandroid.ui.personal.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robot.Robot;

/**
 * Jobs 3 and 2 from the settings: with the robot linked, the settings show its link and Wi-Fi;
 * a network the robot cannot join is reported on the Wi-Fi page, which stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class WifiConfigTest {

    private Robot robot;

    @After
    public void tearDown() {
        RobotManager.getInstance().reset();
        robot.shutdown();
    }

    @Test
    public void linkedRobotShowsItsWifiAndAFailedNetworkIsReported() throws Exception {
        String imei = "R" + System.nanoTime();
        robot = new Robot(imei);
        SettingFlow.accountWithRobots(imei);
        MainActivity activity = SettingFlow.startHome();
        View settings = SettingFlow.openSettings(activity);
        // the settings open the scan page, which links to the robot
        RobotRadio radio = new RobotRadio(robot);
        radio.connect(RobotRadio.openedScanPage());
        RecyclerView rows = settings.findViewById(R.id.rv_robot_setting);
        RobotRadio.await(() -> AppFlow.viewWithText(rows, "robot-home") != null);
        assertNotNull(AppFlow.viewWithText(rows, activity.getString(R.string.text_connected)));

        SettingFlow.clickRow(settings, R.id.rv_robot_setting, activity.getString(R.string.module_name_device_wifi));
        RobotRadio.await(() -> AppFlow.topPage(activity) instanceof WifiConfigFragment);
        View wifi = AppFlow.topPage(activity).getView();
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("far-away");
        ((EditText) wifi.findViewById(R.id.et_pwd_am)).setText("short");
        wifi.findViewById(R.id.btn_finish).performClick();
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.fl_loading).getVisibility());
        assertEquals("far-away", radio.command(c -> c.getType() == AppMessage.MessageType.WIFI).getWifi().getName());

        // no WPA passphrase is that short: the robot reports that it failed to join
        RobotRadio.await(() -> wifi.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        // among the toasts: the finished scan page, never destroyed here, repeats its own each second
        Screens.waitForToast(activity.getString(R.string.wifi_disconnected));
        assertTrue(AppFlow.topPage(activity) instanceof WifiConfigFragment);
        activity.onBackPressed();
        RobotRadio.await(() -> AppFlow.topPage(activity) instanceof RobotSettingFragment);
    }
}

/*
 * Robolectric tests of administrator binding over a simulated Bluetooth robot. openBindPage makes
 * an IMEI that is new on each run, logs in a new account, opens the add-robot page through the
 * no-robot popup, starts a RobotRadio for the robot and scans its id, ending on
 * AdministratorBindFragment. The first test lets the robot advertise, binds once the link is up,
 * checks the stored and server-side robot id, then sends Wi-Fi details and expects them in a WIFI
 * command and in LitePal. The second test keeps the robot silent until the page offers a rescan.
 * tearDown resets the RobotManager singleton and shuts down the robot.
 */
package com.norvira.robotgameandroid.ui.home.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bean.home.WifiInfo;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bluetooth.RobotRadio;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.home.setting.SettingFlow;
import com.norvira.robotgameandroid.ui.home.view.bind.AdministratorBindFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.WifiConfigFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import robot.Robot;

/**
 * Jobs 1 and 2: the first account to bind a scanned robot becomes its administrator over a
 * Bluetooth link, then gives the robot the home Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminBindTest {

    private Robot robot;
    private String imei;
    private MainActivity activity;

    @After
    public void tearDown() {
        // RobotManager is shared across tests through getInstance, so its connection state is
        // reset before the next test.
        RobotManager.getInstance().reset();
        robot.shutdown();
    }

    @Test
    public void firstAccountBindsOverBluetoothAndConfiguresTheWifi() throws Exception {
        RobotRadio radio = openBindPage();
        View page = AppFlow.topPage(activity).getView();

        // the page scans for the robot, links to it and lets the user bind once linked
        assertFalse(page.findViewById(R.id.btn_binding).isEnabled());
        // Retries advertise until it returns true, after which the page can find and link to the
        // robot.
        RobotRadio.await(() -> radio.advertise());
        RobotRadio.await(() -> RobotManager.getInstance().isConnected());
        RobotRadio.await(() -> page.findViewById(R.id.btn_binding).isEnabled());
        page.findViewById(R.id.btn_binding).performClick();
        RobotRadio.await(() -> AppFlow.topPage(activity) instanceof WifiConfigFragment);
        assertEquals(imei, AppPreferences.getRobotImei());
        // The server's bind list for this account must have this robot as its first entry.
        assertEquals(imei, RetrofitHelper.create3(BindingApi.class).getBindRobotList().blockingFirst().getData().get(0).getImei());

        View wifi = AppFlow.topPage(activity).getView();
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("home-net");
        ((EditText) wifi.findViewById(R.id.et_pwd_am)).setText("secret99");
        wifi.findViewById(R.id.btn_finish).performClick();
        // The Wi-Fi details entered on the page must reach the robot unchanged in a WIFI command.
        AppMessage.Request command = radio.command(c -> c.getType() == AppMessage.MessageType.WIFI);
        assertEquals("home-net", command.getWifi().getName());
        assertEquals("secret99", command.getWifi().getPwd());

        // the robot reports the joined network once it is on it
        RobotRadio.await(() -> AppFlow.topPage(activity) instanceof MainFragment);
        // Passes if any stored WifiInfo row has both the name and the password entered above;
        // other rows are ignored.
        boolean stored = false;
        for (WifiInfo info : LitePal.findAll(WifiInfo.class)) {
            stored |= "home-net".equals(info.getWifiName()) && "secret99".equals(info.getWifiPassword());
        }
        assertTrue(stored);
    }

    @Test
    public void aScanThatFindsNoRobotOffersToScanAgain() throws Exception {
        openBindPage();
        View page = AppFlow.topPage(activity).getView();

        // the robot stays silent for the whole scan, which the page times by the wall clock
        for (int second = 0; second < 17; second++) {
            // The page times the scan by the wall clock, so each step both sleeps a real second
            // and moves the looper clock a second, 17 seconds in total on both.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the silent scan, the rescan button shows and the tip shows the connect-failure
        // text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_bind_rescan).getVisibility());
        assertEquals(activity.getString(R.string.ble_state_connect_fail),
                ((TextView) page.findViewById(R.id.tip_connect)).getText().toString());
    }

    /** A new account scans the code of a new robot, which opens the administrator bind page. */
    private RobotRadio openBindPage() throws Exception {
        // System.nanoTime makes the id differ on each run, so the server has not seen this robot
        // bound before.
        imei = "R" + System.nanoTime();
        robot = new Robot(imei);
        AppFlow.loginNewAccount();
        activity = SettingFlow.startHome();
        BindFlow.openAddRobot(activity);
        // The radio is created after the add-robot page is open and before the scan, so the robot
        // exists when the page starts looking for it.
        RobotRadio radio = new RobotRadio(robot);
        BindFlow.scan(activity, imei);
        RobotRadio.await(() -> AppFlow.topPage(activity) instanceof AdministratorBindFragment);
        return radio;
    }
}

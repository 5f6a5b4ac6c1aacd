/*
 * Checks the app's factory-test entry. It has to be listed as a launcher entry and scan on demand.
 * The test-item page, opened with a device_imei extra, has to pass that IMEI on to what it starts.
 * The upload and Wi-Fi tests reach outside the app, to the local server or to a simulated robot
 * linked through RobotRadio; the radio is closed in finally so that it does not outlive the test.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import static com.norvira.robotgameandroid.ui.personal.Screens.click;
import static com.norvira.robotgameandroid.ui.personal.Screens.idle;
import static com.norvira.robotgameandroid.ui.personal.Screens.string;
import static com.norvira.robotgameandroid.ui.personal.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.RobotRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import robot.Robot;

/**
 * The factory test, an app entry of its own: the scan list, then the test items of the robot that
 * was picked (started as FactoryMainActivity starts it once the robot is connected).
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryTestTest {

    @Test
    public void theFactoryTestIsALauncherEntryThatScansForRobots() {
        // setPackage limits the query to this app's own activities, so other launcher entries
        // cannot satisfy the check.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(info.activityInfo.name);
        }
        // The found entries are the failure message, so a missing registration shows what was
        // listed instead.
        assertTrue(entries.toString(), entries.contains(FactoryMainActivity.class.getName()));

        FactoryMainActivity main = Robolectric.buildActivity(FactoryMainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.btn_scan_device));
        // The status text has to change as soon as the scan button is clicked, with no robot
        // present.
        assertEquals("正在扫描蓝牙中...", ((TextView) main.findViewById(R.id.tv_scan_status)).getText().toString());
    }

    @Test
    public void testItemsUploadATrainingAndOpenTheUpgradeForTheSameRobot() throws Exception {
        // The training upload goes to the local server, so the server is started first; the other
        // item tests here do not start it.
        LocalServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestItemActivity.class)
                .putExtra("device_imei", "860000000000042");
        TestItemActivity items = Robolectric.buildActivity(TestItemActivity.class, intent).setup().get();
        assertEquals("860000000000042", ((TextView) items.findViewById(R.id.textView_imei)).getText().toString());

        click(items.findViewById(R.id.button_learn_speak));
        waitForToast(string(R.string.game_up_train_success));

        click(items.findViewById(R.id.buttonUpgrade));
        // Upgrade has to start FactoryUpgradeActivity at once, carrying the same device_imei that
        // opened the items page.
        Intent next = shadowOf(items).getNextStartedActivity();
        assertEquals(FactoryUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("860000000000042", next.getStringExtra("device_imei"));
    }

    @Test
    public void motorParametersWithAnEmptyFieldAskForNumbers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestItemActivity.class)
                .putExtra("device_imei", "860000000000044");
        TestItemActivity items = Robolectric.buildActivity(TestItemActivity.class, intent).setup().get();
        click(items.findViewById(R.id.button_debug_sport));
        Intent next = shadowOf(items).getNextStartedActivity();
        ControlParamsActivity params = Robolectric.buildActivity(ControlParamsActivity.class, next).setup().get();
        ((EditText) params.findViewById(R.id.et_l_speed)).setText("30");
        click(params.findViewById(R.id.btn_send));
        waitForToast(string(R.string.control_params_not_number));
    }

    @Test
    public void theWifiButtonShowsTheNetworkThatTheRobotJoined() throws Exception {
        Robot robot = new Robot("860000000000043");
        RobotRadio radio = new RobotRadio(robot);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestItemActivity.class)
                    .putExtra("device_imei", robot.getImei());
            TestItemActivity items = Robolectric.buildActivity(TestItemActivity.class, intent).setup().get();
            // a command while no robot is linked opens the scan page
            click(items.findViewById(R.id.button_wifi));
            // The scan page opened by the first click is where the simulated robot gets linked;
            // the second click then reaches the robot.
            radio.connect(RobotRadio.openedScanPage());
            click(items.findViewById(R.id.button_wifi));
            TextView wifi = items.findViewById(R.id.tv_wifi_info);
            // RobotRadio.await polls until the Wi-Fi text names a FACTORY_AP network, with or
            // without trailing digits, marked as connected.
            RobotRadio.await(() -> wifi.getText().toString().matches(".*'FACTORY_AP\\d*', 状态:已连接.*"));
        } finally {
            radio.close();
        }
    }
}

/*
 * Runs a firmware upgrade from the robot settings against a simulated Robot listening on a local
 * socket, whose address reaches the app through the robot.socket property. The test opens the
 * firmware page from the row showing the current version and starts the SocketService that the
 * page asked for. It then clicks upgrade and reads the robot's socket frames until the upgrade
 * command arrives. Progress and completion are sent both as back-office reports to the server and
 * as socket messages to the app. The page must then close back to the settings, which show the new
 * version. tearDown shuts the robot down and clears the property, so later tests do not reach it.
 */
package com.norvira.robotgameandroid.ui.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.net.socket.SocketService;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.home.view.RobotSettingFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FirmwareUpgradeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import robot.Robot;

/** Job 6: the firmware upgrade is sent to the robot over the socket and follows its reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class FirmwareUpgradeTest {

    /**
     * Created inside the test and shut down in tearDown.
     */
    private Robot robot;

    @After
    public void tearDown() {
        robot.shutdown();
        // Cleared so that a later test in the same JVM does not try to reach the closed socket.
        System.clearProperty("robot.socket");
    }

    @Test
    public void upgradeRunsOnTheRobotUntilItsFirmwareIsTheLatest() throws Exception {
        String imei = "R" + System.nanoTime();
        robot = new Robot(imei);
        // listenSocket(0) lets the system choose a free port and returns it. The address is set
        // before the app starts, so the app's socket client reads it.
        System.setProperty("robot.socket", "127.0.0.1:" + robot.listenSocket(0));
        SettingFlow.accountWithRobots(imei);
        MainActivity activity = SettingFlow.startHome();
        // The firmware row is found by the current version it shows.
        SettingFlow.clickRow(SettingFlow.openSettings(activity), R.id.rv_robot_setting, "1.0.0");
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof FirmwareUpgradeFragment);
        View page = AppFlow.topPage(activity).getView();
        // Robolectric only records the service start, so the test must create the service and run
        // it itself.
        startSocketService();
        // the app's socket client registers with its phone number
        assertTrue(robot.nextSocketFrame(5000) != null);
        Button upgrade = page.findViewById(R.id.btn_upgrade);
        // The latest version comes from the server, so the test waits for it. Because it differs
        // from the current 1.0.0, the button offers to start the upgrade.
        AppFlow.waitFor(() -> "1.1.0".equals(((TextView) page.findViewById(R.id.tv_latest_version)).getText().toString()));
        assertEquals("1.0.0", ((TextView) page.findViewById(R.id.tv_current_version)).getText().toString());
        assertEquals(activity.getString(R.string.text_start_upgrade), upgrade.getText().toString());

        upgrade.performClick();
        MessageFlow.idle();
        // After the click the button reads "upgrading" and is disabled while the upgrade runs.
        assertEquals(activity.getString(R.string.upgrading), upgrade.getText().toString());
        assertFalse(upgrade.isEnabled());
        String frame;
        // Frames that do not contain the imei followed by "_upgrade" are skipped. A null means no
        // frame came within five seconds, which ends the loop and fails the assertion below.
        do {
            frame = robot.nextSocketFrame(5000);
        } while (frame != null && !frame.contains(imei + "_upgrade"));
        assertTrue(frame != null);

        // the robot downloads, then installs and reports to the server and to the app
        MessageFlow.backOffice("robot_upgrade_report", "imei", imei, "state", "upgrading");
        // The JSON of this report sets the page's download tip to the package name and its
        // progress bar to 50.
        robot.sendOverSocket(Robot.upgrade(2, "{\"packageName\":\"com.norvira.robot\",\"progress\":50}"));
        AppFlow.waitFor(() -> "com.norvira.robot".equals(((TextView) page.findViewById(R.id.download_tip)).getText().toString()));
        assertEquals(50, ((ProgressBar) page.findViewById(R.id.progress_bar)).getProgress());
        // The server receives the finished state before the app gets the socket report, so
        // whatever the app loads after that report already reflects the server's finished state.
        MessageFlow.backOffice("robot_upgrade_report", "imei", imei, "state", "finished");
        robot.sendOverSocket(Robot.upgrade(0, "finished"));

        // up to date: the screen closes and the settings show the new version
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof RobotSettingFragment);
        View settings = AppFlow.topPage(activity).getView();
        // MessageFlow.waitFor also moves the looper clock forward, so delayed reloads of the
        // settings can run.
        MessageFlow.waitFor(() -> AppFlow.viewWithText(settings, "1.1.0") != null);
        // the closed screen's upgrade timeout no longer runs, even once its time is long past
        AppPreferences.noValue = 0;
        // Two seconds of main-looper time let every delayed message that is now due run, so any
        // failure in them would fail this test.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The socket service the screen started, run as the system runs it. */
    private static void startSocketService() {
        // Takes the started-service intents in order until it reaches SocketService's. If that
        // service was never started, the next intent is null and the loop ends the test with an
        // exception.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SocketService.class.getName().equals(intent.getComponent().getClassName()));
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        Robolectric.buildService(SocketService.class, intent).create().startCommand(0, 1);
    }
}

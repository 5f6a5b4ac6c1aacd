/*
 * Both tests open the scan page the same way: ScanActivity.launch records an intent,
 * openedScanPage builds it and waits until the page is scanning. In the first test, one
 * advertisement is enough to reach the connecting state, the link, the robot's first command and
 * the stored status. In the second test, nothing advertises, and the looper clock runs until the
 * page gives up. Each test stores the bound IMEI and creates a fresh RobotRadio first, and closes
 * the radio afterwards.
 */
package com.norvira.robotgameandroid.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvira.message.AppMessage.MessageType;
import com.norvira.message.AppMessage.Request;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.WifiState;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.ScanActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import robot.Robot;

/**
 * Job: connect to the robot. The scan page looks for the bound robot's IMEI in advertisements,
 * connects, and the robot's first report (battery, Wi-Fi) reaches the app's state; without the
 * robot the page ends in the failure state with a retry button.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotLinkTest {

    /**
     * The same value goes to the app's preferences and to the robot, so changing one without the
     * other breaks the match the scan relies on.
     */
    private static final String IMEI = "860000000000017";
    private final Robot robot = new Robot(IMEI);
    private RobotRadio radio;

    @Before
    public void setUp() {
        AppPreferences.setRobotImei(IMEI);
        // The radio must exist before the page launches, because it grants Bluetooth permissions
        // and points RobotManager at this test's adapter.
        radio = new RobotRadio(robot);
    }

    @After
    public void tearDown() {
        // Closing resets the link and the event bus, so the next test does not inherit a
        // connection or stale deliveries.
        radio.close();
    }

    @Test
    public void scanFindsTheBoundRobotConnectsAndReadsItsState() throws Exception {
        ScanActivity.launch(RuntimeEnvironment.getApplication());
        ActivityController<ScanActivity> scan = RobotRadio.openedScanPage();
        // advertise returns false when no scan callback is registered, so this assertion also
        // proves the page was scanning.
        assertTrue(radio.advertise());
        TextView status = scan.get().findViewById(R.id.tv_scan_status_desc);
        // onScanResult is called directly on this thread, so the status already reads connecting
        // without any idling.
        assertEquals(scan.get().getString(R.string.ble_state_connecting), status.getText().toString());

        RobotRadio.awaitLink(scan);
        // nextCommand waits up to 5000 ms for the first command the robot decodes.
        Request first = robot.nextCommand(5000);
        assertEquals(MessageType.BLUETOOTH, first.getType());

        // Only wifiState is awaited; the battery assertion relies on it being stored by the time
        // the Wi-Fi state arrives.
        RobotRadio.await(() -> MyApplication.getInstance().getRobotStatus().wifiState != null);
        assertEquals("80%", MyApplication.getInstance().getRobotStatus().battery);
        assertEquals(WifiState.State.CONNECTED, MyApplication.getInstance().getRobotStatus().wifiState.getState());
    }

    @Test
    public void withoutTheRobotTheScanTimesOutAndOffersRetry() throws Exception {
        ScanActivity.launch(RuntimeEnvironment.getApplication());
        ActivityController<ScanActivity> scan = RobotRadio.openedScanPage();
        View retry = scan.get().findViewById(R.id.btn_scan_retry);
        assertEquals(View.GONE, retry.getVisibility());

        // Each step advances 50 ms of looper clock and sleeps 20 ms of real time. A 10 s clock
        // timeout therefore takes 200 steps, about 4 s of sleep, within the 15 s real-time cap.
        RobotRadio.await(() -> retry.getVisibility() == View.VISIBLE);
        TextView status = scan.get().findViewById(R.id.tv_scan_status_desc);
        assertEquals(scan.get().getString(R.string.ble_state_connect_fail), status.getText().toString());

        // The 100 ms idle lets the click's work run on the main looper before the button is
        // checked again.
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, retry.getVisibility());
    }
}

/*
 * Robolectric tests that press the remote-control pages' buttons and read the commands a simulated
 * Robot receives over a RobotRadio link. Each test gets a fresh RobotRadio around one Robot whose
 * IMEI is stored in AppPreferences first, and the radio is closed afterwards. A touch is
 * dispatched to a view and the main looper is then run for 100 ms so the page's posted work can
 * send. radio.command takes a predicate and returns a matching Request, and the action helper
 * reads its first action so the predicates can pick a command by action type.
 */
package com.norvira.robotgameandroid.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.norvira.message.AppMessage.MessageType;
import com.norvira.message.AppMessage.MotionMode;
import com.norvira.message.AppMessage.Request;
import com.norvira.message.AppMessage.RobotAction;
import com.norvira.message.AppMessage.RobotAction.ActionDirection;
import com.norvira.message.AppMessage.RobotAction.ActionType;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.RobotRadio;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import robot.Robot;

/**
 * Job: remote control. A held direction button drives the robot with the command the page
 * builds, releasing it stops the robot, and the wheel-mode switch reaches the robot; the two-wheel
 * page waits for the robot's motion-mode report.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    /**
     * The same id is given to the simulated Robot and to AppPreferences in setUp, so the robot the
     * app has stored matches the one behind the radio.
     */
    private static final String IMEI = "860000000000025";
    private final Robot robot = new Robot(IMEI);
    private RobotRadio radio;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Stored before the radio is built and before any page starts, so every page created in a
        // test sees this robot id.
        AppPreferences.setRobotImei(IMEI);
        radio = new RobotRadio(robot);
    }

    @After
    public void tearDown() {
        // Runs after each test, so the next test starts with a new radio and link.
        radio.close();
    }

    /**
     * Reads the first action of the first action group; protobuf list getters throw
     * IndexOutOfBoundsException if either list is empty.
     */
    private static RobotAction action(Request request) {
        return request.getActions().getActions(0).getAction(0);
    }

    private static void touch(View view, int action) {
        // Down time and event time are both 0, and the touch lands at (5, 5) in the view's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        // Under Robolectric's paused main looper, idleFor moves the looper clock 100 ms ahead and
        // runs every task due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void heldForwardDrivesTheRobotAndReleaseStopsIt() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // buttons can be found and touched.
        RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        radio.connect(RobotRadio.openedScanPage());

        View forward = remote.findViewById(R.id.forwardBtn);
        touch(forward, MotionEvent.ACTION_DOWN);
        // The predicate skips other traffic and accepts only an ACTION request whose first action
        // is of type FEET.
        RobotAction move = action(radio.command(r -> r.getType() == MessageType.ACTION
                && action(r).getType() == ActionType.FEET));
        assertEquals(ActionDirection.UP, move.getDirection());
        assertEquals(AppPreferences.getActionSpeed(), move.getSpeed());
        // The units value is asserted exactly as sent; the speed must match whatever
        // AppPreferences holds.
        assertEquals(255, move.getUnits());

        touch(forward, MotionEvent.ACTION_UP);
        // Releasing the button is matched by a LEFT_FOOT first action; the checks below expect
        // that action and the second one both to keep their direction, with the group's reset flag
        // set.
        Request stop = radio.command(r -> r.getType() == MessageType.ACTION
                && action(r).getType() == ActionType.LEFT_FOOT);
        assertEquals(ActionDirection.KEEP, action(stop).getDirection());
        assertEquals(ActionDirection.KEEP, stop.getActions().getActions(0).getAction(1).getDirection());
        assertTrue(stop.getActions().getReset());

        remote.findViewById(R.id.btn_two_wheel).performClick();
        // Idling after the click lets the mode switch reach the radio before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RobotAction mode = action(radio.command(r -> r.getType() == MessageType.ACTION
                && action(r).getType() == ActionType.MOTION_SWITCH));
        assertEquals(MotionMode.TWO_WHEEL, mode.getMotionMode());
    }

    @Test
    public void twoWheelPageWaitsForTheRobotsMotionModeThenTurns() throws Exception {
        // Here the scan page is launched before the radio connects, and the two-wheel page is only
        // built afterwards.
        ScanActivity.launch(app);
        radio.connect(RobotRadio.openedScanPage());

        TwoWheelRemoteControlActivity page = Robolectric.buildActivity(TwoWheelRemoteControlActivity.class).setup().get();
        // The page opened its wait dialog (a quick robot may have closed it already).
        Dialog loading = ShadowDialog.getLatestDialog();
        // Only the dialog's existence is checked, not isShowing, since it may already be dismissed
        // at this point.
        assertNotNull(loading);
        RobotAction mode = action(radio.command(r -> r.getType() == MessageType.ACTION
                && action(r).getType() == ActionType.MOTION_SWITCH));
        assertEquals(MotionMode.TWO_WHEEL, mode.getMotionMode());
        // The robot reports its new mode (MotionModeProcessor -> event 5027), which closes the wait.
        RobotRadio.await(() -> !loading.isShowing());

        touch(page.findViewById(R.id.button_left), MotionEvent.ACTION_DOWN);
        // The turn is found by a first action with any direction other than KEEP, not by action
        // type, so any moving command passes.
        Request turn = radio.command(r -> r.getType() == MessageType.ACTION
                && action(r).getDirection() != ActionDirection.KEEP);
        // Only a non-empty action list is required of the turn command.
        assertFalse(turn.getActions().getActions(0).getActionList().isEmpty());
    }
}

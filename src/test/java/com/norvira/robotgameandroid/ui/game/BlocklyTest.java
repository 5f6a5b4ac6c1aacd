/*
 * Drives BlocklyActivity against a simulated robot. setUp stores the robot's IMEI and links a
 * RobotRadio to it, and tearDown closes the radio after each test. The test taps level buttons
 * through click and invokes the page's JavaScript bridge methods by reflection through call. It
 * then checks the URL loaded, the JavaScript evaluated and the request the robot receives.
 */
package com.norvira.robotgameandroid.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norvira.message.AppMessage.MessageType;
import com.norvira.message.AppMessage.Request;
import com.norvira.message.AppMessage.RobotAction;
import com.norvira.message.AppMessage.RobotAction.ActionDirection;
import com.norvira.message.AppMessage.RobotAction.ActionType;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.RobotRadio;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.game.blockly.BlocklyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import robot.Robot;

/**
 * Job: Blockly. The level menu opens the game page on the chosen level; the page's bridge call
 * moveForward sends the robot its move, and showLevelMenu brings the menu back with "continue"
 * (the page's JavaScript itself does not run under Robolectric: its bridge is called as it does).
 */
@RunWith(RobolectricTestRunner.class)
public class BlocklyTest {

    private static final String IMEI = "860000000000033";
    /**
     * One robot per test instance; its IMEI is also stored in AppPreferences, so the app addresses
     * this robot.
     */
    private final Robot robot = new Robot(IMEI);
    private RobotRadio radio;

    @Before
    public void setUp() {
        AppPreferences.setRobotImei(IMEI);
        radio = new RobotRadio(robot);
    }

    @After
    public void tearDown() {
        radio.close();
    }

    /** A ButterKnife click, then a frame passes so that its debounce ends. */
    private static void click(View host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void call(Object bridge, String name) throws Exception {
        // getMethod finds only public methods with no parameters. setAccessible lets invoke work
        // even if the bridge's class is not public, and the idle afterwards runs whatever the
        // method posted to the main looper.
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void levelMenuAndBridgeDriveTheRobot() throws Exception {
        BlocklyActivity blockly = Robolectric.buildActivity(BlocklyActivity.class).setup().get();
        radio.connect(RobotRadio.openedScanPage());
        View root = blockly.getWindow().getDecorView();
        assertEquals(View.GONE, blockly.findViewById(R.id.rl_continue_game).getVisibility());

        click(root, R.id.btn_level3);
        // Once a level is chosen, the game page's web view is the first child of
        // activity_container.
        WebView web = (WebView) ((ViewGroup) blockly.findViewById(R.id.activity_container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/pathcode/code/index.html", url);
        try (InputStream page = blockly.getAssets().open("pathcode/code/index.html")) {
            // The \A delimiter makes Scanner return the whole asset as one token.
            String html = new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("WebViewJavascriptBridge") && html.contains("turnLevel"));
        }
        // Choosing level 3 both loads the page and evaluates PathCode.turnLevel(3) in it.
        assertEquals("javascript:PathCode.turnLevel(3)", shadowOf(web).getLastEvaluatedJavascript());

        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        call(bridge, "moveForward");
        // radio.command is given a filter for an action request whose first move is of FEET type,
        // the kind the moveForward call produces here.
        Request move = radio.command(r -> r.getType() == MessageType.ACTION
                && r.getActions().getActions(0).getAction(0).getType() == ActionType.FEET);
        RobotAction forward = move.getActions().getActions(0).getAction(0);
        assertEquals(ActionDirection.UP, forward.getDirection());
        assertEquals(5, forward.getSpeed());
        assertEquals(2, forward.getUnits());
        // The move's avoid flag has to be off.
        assertFalse(move.getActions().getAvoid());

        call(bridge, "showLevelMenu");
        // showLevelMenu brings back the continue panel, which was GONE when the page first opened.
        assertEquals(View.VISIBLE, blockly.findViewById(R.id.rl_continue_game).getVisibility());
        click(root, R.id.btn_level5);
        // Picking another level evaluates turnLevel(5) in the same web view that was loaded for
        // level 3.
        assertEquals("javascript:PathCode.turnLevel(5)", shadowOf(web).getLastEvaluatedJavascript());
    }
}

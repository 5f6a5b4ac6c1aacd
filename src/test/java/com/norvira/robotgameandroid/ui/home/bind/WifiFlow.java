package com.norvira.robotgameandroid.ui.home.bind;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvira.message.AppMessage;

import java.time.Duration;

import robot.Robot;

/** The robot's side of a Wi-Fi configuration: the command it gets and the state it reports later. */
public final class WifiFlow {

    private WifiFlow() {
    }

    /**
     * The Wi-Fi command the robot decodes. Its own immediate answer (the network it is still on)
     * reaches the page within the second after sending, which the page ignores.
     */
    public static AppMessage.Request sentWifi(Robot robot) throws InterruptedException {
        AppMessage.Request command;
        do {
            command = robot.nextCommand(5000);
            assertTrue("the robot received no Wi-Fi command", command != null);
        } while (command.getType() != AppMessage.MessageType.WIFI);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return command;
    }

    /** The robot's report after joining (or failing to join) the network, past that second. */
    public static void report(Robot robot, AppMessage.WifiState.State state, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        robot.notifyApp(AppMessage.Response.newBuilder().setRobotState(AppMessage.RobotState.newBuilder()
                .setWifiState(AppMessage.WifiState.newBuilder().setState(state).setName(name))).build());
    }
}

package com.norvira.robotgameandroid.control;

import com.norvira.robotgameandroid.bluetooth.RobotManager;

/**
 * Gives the screens a PlaybackController on the robot's Bluetooth link.
 */
public final class PlaybackControllerFactory {

    private PlaybackControllerFactory() {
    }

    public static PlaybackController create() {
        return new PlaybackController(RobotManager.getConnector());
    }
}

package com.norvira.robotgameandroid.control;

import com.norvira.robotgameandroid.bluetooth.BleConnector;

/**
 * Plays media on the robot: play commands (see protocol.CommandBuilder) go over the robot link.
 */
public class PlaybackController {
    private final BleConnector connector;

    PlaybackController(BleConnector connector) {
        this.connector = connector;
    }

    public boolean isRobotConnected() {
        return connector.isConnected();
    }

    public void sendCommand(String command) {
        connector.sendCommand(command);
    }
}

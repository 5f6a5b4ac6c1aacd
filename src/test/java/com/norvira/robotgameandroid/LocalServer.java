package com.norvira.robotgameandroid;

import java.net.BindException;
import java.net.URI;

import server.RobotServer;

/**
 * The local replacement of the app's REST server on the address that the `robot.server` property
 * (set for the test JVM in pom.xml) points api/ServerUrls at; started once per JVM.
 */
public final class LocalServer {

    private LocalServer() {
    }

    public static synchronized void start() {
        int port = URI.create(System.getProperty("robot.server")).getPort();
        try {
            new RobotServer(port).start();
        } catch (BindException alreadyRunning) {
            // started by an earlier test of this JVM
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.norvira.robotgameandroid.config;

import java.net.InetSocketAddress;

public class ServerEndpoints {
    /**
     * Starts at 0, the first entry of each endpoint array.
     */
    public static int serverIndex = 0;

    public static String realmFileName = "xiaoluobo.realm"; //realm file name

    public final static String[] serverEndpoints = {
            "robot-server.example:3333",
            "robot-server.example:3334"};

    /**
     * Two host:port entries, the same count as serverEndpoints.
     */
    public final static String[] brokerEndpoints = {
            "robot-server.example:1883",
            "robot-server.example:1884"};

    /**
     * The socket server's address: the system property robot.socket ("host:port", e.g. a local
     * robot stand-in) when it is set, else the given host and port.
     */
    public static InetSocketAddress socketAddress(String host, int port) {
        String local = System.getProperty("robot.socket");
        if (local == null || local.isEmpty()) {
            return new InetSocketAddress(host, port);
        }
        int colon = local.lastIndexOf(':');
        return new InetSocketAddress(local.substring(0, colon), Integer.parseInt(local.substring(colon + 1)));
    }

    /**
     * The MQTT broker ("host:port"): the system property robot.mqtt when it is set, else the given
     * endpoint.
     */
    public static String brokerEndpoint(String endpoint) {
        return System.getProperty("robot.mqtt", endpoint);
    }
}

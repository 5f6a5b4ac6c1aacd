package com.norvira.robotgameandroid.config;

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
}

/*
 * Holds one shared set of server addresses and picks one address per call. Each getter first reads
 * the robot.server system property and, if it is set, appends a fixed path suffix to it. Otherwise
 * it returns the constant chosen by MyApplication.d: the unprefixed one when true, the
 * test-prefixed one when false.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.robotgameandroid.MyApplication;

public class ServerUrls {

    public final String baseUrl = "http://service-v2.robot-api.example/";

    public final String ipBaseUrl = "http://203.0.113.10:18090/";

    private final String testBaseUrl = "http://test-service.robot-api.example/";

    private final String apiUrl = "http://service-v2.robot-api.example/lb2api/api/";

    private final String testApiUrl = "http://test-service.robot-api.example/lb2api/api/";

    private final String fapiUrl = "http://service-v2.robot-api.example/lb2api/fapi/";

    private final String testFapiUrl = "http://test-service.robot-api.example/lb2api/fapi/";

    private final String dataUrl = "http://service-v2.robot-api.example/alga/api/data/";

    private final String testDataUrl = "http://test-service.robot-api.example/alga/api/data/";

    private final String eventUrl = "http://service-v2.robot-api.example/alga/api/event/";

    private final String testEventUrl = "http://test-service.robot-api.example/alga/api/event/";

    /**
     * The `robot.server` system property points every URL at another server (e.g. the local
     * replacement, "http://127.0.0.1:8090/"); unset, the hosts above are used.
     */
    private static String serverOverride() {
        // Read on every getter call rather than cached, so setting the property later changes the
        // URLs returned after that.
        return System.getProperty("robot.server");
    }

    private ServerUrls() {
    }

    /**
     * The JVM initializes the holder class once, on the first call here, so one instance is
     * created lazily without explicit locking.
     */
    public static ServerUrls getInstance() {
        return ServerUrls.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ServerUrls INSTANCE = new ServerUrls();
    }

    /**
     * The override wins over MyApplication.d. With robot.server set to S, this returns S followed
     * by 'lb2api/api/', so S must end in '/' for the suffix to form its own path segment.
     */
    public String getApiUrl() {
        if (serverOverride() != null) {
            return serverOverride() + "lb2api/api/";
        }
        if (MyApplication.d) {
            return apiUrl;
        }
        return testApiUrl;
    }

    /**
     * With the override set, S is returned unchanged; it is the root that the other getters
     * extend.
     */
    public String getBaseUrl() {
        if (serverOverride() != null) {
            return serverOverride();
        }
        if (MyApplication.d) {
            return baseUrl;
        }
        return testBaseUrl;
    }

    public String getFapiUrl() {
        if (serverOverride() != null) {
            return serverOverride() + "lb2api/fapi/";
        }
        if (MyApplication.d) {
            return fapiUrl;
        }
        return testFapiUrl;
    }

    public String getDataUrl() {
        if (serverOverride() != null) {
            return serverOverride() + "alga/api/data/";
        }
        if (MyApplication.d) {
            return dataUrl;
        }
        return testDataUrl;
    }

    public String getEventUrl() {
        if (serverOverride() != null) {
            return serverOverride() + "alga/api/event/";
        }
        if (MyApplication.d) {
            return eventUrl;
        }
        return testEventUrl;
    }
}

/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

import android.util.Log;

/**
 * AgentWeb's log: on when the "AgentWeb" log tag is loggable at DEBUG
 * (adb shell setprop log.tag.AgentWeb DEBUG).
 */
public class LogUtils {

    private static final String PREFIX = "AgentWeb";

    public static boolean isDebug() {
        return Log.isLoggable(PREFIX, Log.DEBUG);
    }

    public static void i(String tag, String message) {
        if (isDebug()) {
            Log.i(PREFIX + "-" + tag, message);
        }
    }
}

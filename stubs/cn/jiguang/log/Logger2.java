/* Stand-in for the JPush Android SDK's internal logger (cn.jiguang.log, not served on Maven Central): only the members this app calls. */
package cn.jiguang.log;

import android.util.Log;

/** Writes the SDK's messages to the Android log under the given tag. */
public class Logger2 {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}

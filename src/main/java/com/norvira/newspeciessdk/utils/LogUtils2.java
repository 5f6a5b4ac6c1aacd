package com.norvira.newspeciessdk.utils;

import android.util.Log;

/**
 * 日志工具类: every method writes one line to logcat under tag, at the level its name gives
 * (log and printLog: debug).
 */

public class LogUtils2 {

    /**
     * v and verbose are the same call, as are d, debug, log and printLog, and as are i and info.
     */
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * The only warning-level method in this class.
     */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * The two-argument e and error are identical and log no stack trace.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * BitmapUtils, JsonUtils and ChannelUtils use this overload to log a caught exception, which
     * Log prints with its stack trace.
     */
    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Behaves exactly like the three-argument error.
     */
    public static void logException(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}

/*
 * Thin wrappers over android.util.Log: log, d and debug all write at debug level, info at info
 * level and e at error level.
 */
package com.norvira.newspeciessdk.utils;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

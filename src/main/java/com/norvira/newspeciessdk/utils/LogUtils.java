package com.norvira.newspeciessdk.utils;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

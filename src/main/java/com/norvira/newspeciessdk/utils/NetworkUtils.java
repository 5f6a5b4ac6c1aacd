package com.norvira.newspeciessdk.utils;

import android.content.Context;

/**
 * 网络工具类
 */

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }

    /**
     * null or "" (e.g. a value the server left out).
     */
    public static boolean isEmpty(String text) {
        return StringUtils2.isEmpty(text);
    }
}

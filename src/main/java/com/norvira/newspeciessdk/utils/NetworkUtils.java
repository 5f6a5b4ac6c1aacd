package com.norvira.newspeciessdk.utils;

import android.content.Context;

/**
 * 网络工具类
 */

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }
}

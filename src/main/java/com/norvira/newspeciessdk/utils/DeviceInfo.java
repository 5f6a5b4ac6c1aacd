/*
 * Returns device fields straight from Build and from the default Locale, with no caching: each
 * call reads the value anew.
 */
package com.norvira.newspeciessdk.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 手机设备信息
 */

public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Language of the phone's current locale, e.g. "zh".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion() {
        // A release name such as "9", not the numeric API level.
        return Build.VERSION.RELEASE;
    }
}

package com.norvira.newspeciessdk.utils;

import android.support.v4.content.ContextCompat;

/**
 * 颜色工具类
 */

public class ColorUtils {

    /**
     * The color resource resId, resolved with the application context.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(ChannelUtils.getContext(), resId);
    }
}

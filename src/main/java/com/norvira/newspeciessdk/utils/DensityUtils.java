package com.norvira.newspeciessdk.utils;

import android.content.res.Resources;

/**
 * 尺寸转换工具类
 */

public class DensityUtils {

    /**
     * dp to pixels on this screen, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}

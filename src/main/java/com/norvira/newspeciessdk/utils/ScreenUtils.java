package com.norvira.newspeciessdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */

public class ScreenUtils {

    /** Width, in dp, of the screen the layouts were designed on. */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static int dp2px(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    /** The width of the screen, in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A size in dp from the 360dp-wide design, scaled to this screen's width (still in dp).
     */
    public static float scale(float designDp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return designDp * (metrics.widthPixels / metrics.density) / DESIGN_WIDTH_DP;
    }
}

/*
 * An int-dp overload that delegates to DensityUtils.dpToPx.
 */
package com.norvira.newspeciessdk.utils;

/**
 * 显示尺寸工具类
 */

public class DisplayUtils {

    public static int dp2px(int dp) {
        return DensityUtils.dpToPx(dp);
    }
}

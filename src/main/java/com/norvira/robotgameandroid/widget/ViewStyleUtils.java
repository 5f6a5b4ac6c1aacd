/*
 * Sets all four margins of a view, either as pixels or converted from dp.
 */
package com.norvira.robotgameandroid.widget;

import android.view.View;
import android.view.ViewGroup;

import com.norvira.newspeciessdk.utils.ScreenUtils;

/**
 * 输入框布局样式：外边距（左、右、上、下）
 */
public class ViewStyleUtils {

    /**
     * @param inDp 为 true 时各边距按 dp 换算成像素
     */
    public static void applyStyle(View view, boolean inDp, int left, int right, int top, int bottom) {
        // A view whose layout params carry no margins is left as it is.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = inDp ? ScreenUtils.dp2px(left) : left;
        params.rightMargin = inDp ? ScreenUtils.dp2px(right) : right;
        params.topMargin = inDp ? ScreenUtils.dp2px(top) : top;
        params.bottomMargin = inDp ? ScreenUtils.dp2px(bottom) : bottom;
        // Setting the params back makes the view request a new layout with the new margins.
        view.setLayoutParams(params);
    }
}

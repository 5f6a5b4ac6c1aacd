package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

/**
 * A one-pixel divider of a colour resource between items, across the whole width.
 */
public class DividerDecoration extends DrawableDividerDecoration {

    public DividerDecoration(Context context, int colorResId) {
        super(new ColorDrawable(ContextCompat.getColor(context, colorResId)), 0, 0);
    }
}

/*
 * Draws one divider Drawable, stretched to a one-pixel-tall band, along the bottom edge of each
 * attached child except the last. It is drawn in onDrawOver, so it sits on top of the item
 * content. No extra space is reserved for it, because both onDraw and getItemOffsets only call
 * super.
 */
package com.norvira.robotgameandroid.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable divider between items.
 */

public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {
    private final int leftInset;
    private final int rightInset;
    private final Drawable divider;

    public DrawableDividerDecoration(Drawable divider, int leftInset, int rightInset) {
        this.divider = divider;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // With n attached children this draws n - 1 dividers, so zero or one child draws nothing
        // at all.
        for(int i = 0; i < childCount - 1; ++i) { // do NOT draw last one
            View child = parent.getChildAt(i);
            int leftInsetDynamic = leftInset;
            int rightInsetDynamic = rightInset;

            // The band runs from one pixel above the child's bottom to its bottom, so it covers
            // the child's last pixel row. The left edge is the fixed leftInset measured from the
            // RecyclerView's left, not from child.getLeft().
            int top = child.getBottom() - 1;
            int bottom = child.getBottom();

            divider.setBounds(leftInsetDynamic, top, child.getRight() - rightInsetDynamic,
                    bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}

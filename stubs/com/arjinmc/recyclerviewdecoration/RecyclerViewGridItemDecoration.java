/* Stand-in for RecyclerViewDecoration (not served on Maven Central): the members this app calls. */
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of one colour between the cells of a GridLayoutManager list (none after the last column
 * or the last row). A transparent colour leaves plain gaps.
 */
public class RecyclerViewGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int thickness;

    private RecyclerViewGridItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        thickness = builder.thickness;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = spanCount(parent);
        int count = state.getItemCount();
        boolean lastColumn = position % spans == spans - 1;
        boolean lastRow = position / spans == (count - 1) / spans;
        outRect.set(0, 0, lastColumn ? 0 : thickness, lastRow ? 0 : thickness);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (offsets.right > 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right,
                        child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + offsets.bottom, paint);
            }
        }
    }

    public static class Builder {

        private int color;
        private final int thickness;

        /**
         * Lines are 1 dp thick.
         */
        public Builder(Context context) {
            thickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        /**
         * Line colour (ARGB); 0 = transparent.
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public RecyclerViewGridItemDecoration create() {
            return new RecyclerViewGridItemDecoration(this);
        }
    }
}

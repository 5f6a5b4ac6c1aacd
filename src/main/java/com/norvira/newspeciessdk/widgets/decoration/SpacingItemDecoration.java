package com.norvira.newspeciessdk.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts xSpacing pixels between neighbouring columns and ySpacing pixels between rows, none at the
 * outer edges. Columns are those of a GridLayoutManager; any other layout counts as one column.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int xSpacing;
    private final int ySpacing;

    public SpacingItemDecoration(int xSpacing, int ySpacing) {
        this.xSpacing = xSpacing;
        this.ySpacing = ySpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Each column gives up the same total width, so all columns keep the same size.
        int column = position % spanCount;
        outRect.left = column * xSpacing / spanCount;
        outRect.right = xSpacing - (column + 1) * xSpacing / spanCount;
        outRect.top = position >= spanCount ? ySpacing : 0;
    }
}

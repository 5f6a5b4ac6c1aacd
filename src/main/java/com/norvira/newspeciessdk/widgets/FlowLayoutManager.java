/*
 * onLayoutChildren measures every item, packs the items into lines and stores the total content
 * height. It then places all items shifted up by the current scroll offset. maxOffset,
 * canScrollVertically and scrollVerticallyBy all work from that stored height, so scrolling limits
 * are correct only after a layout pass. scrollVerticallyBy clamps the offset to 0..maxOffset and
 * moves the attached children without a new layout.
 */
package com.norvira.newspeciessdk.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子项从左到右排列，一行放不下时换到下一行（标签、热词）。
 * All items are laid out at once, which suits short lists. With a wrap_content height the list
 * takes the height of its lines; a list whose lines are higher than itself scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * How far the content is scrolled up, in pixels.
     */
    private int verticalOffset;
    /**
     * Total height of all lines plus top and bottom padding, set by each layout. It is 0 before
     * the first layout, so nothing scrolls until then.
     */
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure, RecyclerView lays out the children while it measures and sizes itself
        // to their bounds, which is how a wrap_content height follows the lines.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view is scrapped, and all items are then fetched again from the recycler,
        // so each pass starts from nothing.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // Positions are stored first because the final top of each item depends on the clamped
        // offset, which needs contentHeight, and that is known only after the last item.
        int[] lefts = new int[count];
        int[] tops = new int[count];
        View[] views = new View[count];
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        int x = start;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = widthWithMargins(child);
            // An item that does not fit opens a new line, unless it is the first of its line.
            if (x + width > end && x > start) {
                // Example: with start 0 and end 300, an item 80 wide at x 250 ends at 330, so it
                // moves to a new line. An item wider than the row still goes on a line by itself,
                // because x equals start.
                x = start;
                y += lineHeight;
                lineHeight = 0;
            }
            views[i] = child;
            lefts[i] = x;
            tops[i] = y;
            x += width;
            lineHeight = Math.max(lineHeight, heightWithMargins(child));
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        // Lowers a stale offset when the content has shrunk, for example after items were removed.
        verticalOffset = Math.min(verticalOffset, maxOffset());
        for (int i = 0; i < count; i++) {
            View child = views[i];
            int top = tops[i] - verticalOffset;
            layoutDecoratedWithMargins(child, lefts[i], top, lefts[i] + widthWithMargins(child),
                    top + heightWithMargins(child));
        }
    }

    @Override
    public boolean canScrollVertically() {
        return maxOffset() > 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: contentHeight 500 and height 300 give a maxOffset of 200. From offset 150, a dy
        // of 100 targets 200, so only 50 is consumed and returned.
        int target = Math.max(0, Math.min(maxOffset(), verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    private int maxOffset() {
        // Zero when the content fits, which also turns off vertical scrolling.
        return Math.max(0, contentHeight - getHeight());
    }

    private int widthWithMargins(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    private int heightWithMargins(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }
}

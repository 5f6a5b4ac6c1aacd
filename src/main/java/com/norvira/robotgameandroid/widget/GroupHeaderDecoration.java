/*
 * Draws alphabet-style group headers for a list whose item views each carry an AreaCode as their
 * tag; every attached child must have one. getItemOffsets opens a headerHeight gap above each item
 * whose isTop() is true. onDraw paints a header into that gap, so it scrolls with its item.
 * onDrawOver then paints a sticky header at the top for the first visible item's group, and that
 * header is pushed upward when the next item starts a new group. The layout manager must be a
 * LinearLayoutManager, because onDrawOver casts to it.
 */
package com.norvira.robotgameandroid.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvira.newspeciessdk.utils.DisplayUtils;
import com.norvira.robotgameandroid.bean.account.AreaCode;

/**
 * 用来显示分组头部的装饰
 *
 */

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {

    private Paint textPaint;
    private Paint backgroundPaint;

    // 头部的高度
    private int headerHeight;

    // headerHeight:头部的高度；backgroundColor:头部的背景色; textSize:头部文本字体大小; textColor:头部的文本颜色
    public GroupHeaderDecoration(int headerHeight, int backgroundColor, int textSize, int textColor) {
        this.headerHeight = headerHeight;
        // 初始化绘制背景的画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 初始化绘制文字的画笔
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 获取分组标志
        AreaCode list = (AreaCode)view.getTag();
        // isTop() marks the first item of a group; other items keep whatever super set, which
        // leaves no gap.
        if (list.isTop()) {
            // 如果分组标志为true，则将itemView的上偏移量设置为header的高度
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    // 此方法绘制的是悬停在上部的分组头部
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // 获取第一个可见item的下标
        int firstVisiblePos = ((LinearLayoutManager)parent.getLayoutManager()).findFirstVisibleItemPosition();
        // 没有可见item时 firstVisiblePos == -1
        if (-1 == firstVisiblePos) {
            return;
        }
        // 获取第一个可见view的itemView
        View itemView = parent.findViewHolderForAdapterPosition(firstVisiblePos).itemView;
        // 获取第一个可见view的分组信息
        AreaCode area = (AreaCode)itemView.getTag();

        // 获取第一个可见view+1的itemView，通过它的分组信息判断是否是被推出，或被替换
        View nextItemView = parent.findViewHolderForAdapterPosition(firstVisiblePos+1) != null ? parent.findViewHolderForAdapterPosition(firstVisiblePos+1).itemView : null;
        // This is true only when a next item is laid out and it begins a new group, and only then
        // may the sticky header be pushed up.
        boolean isHeadViewBound = false;
        if (nextItemView != null) {
            // 获取下一个view的分组标志
            AreaCode nextCity = (AreaCode)nextItemView.getTag();
            isHeadViewBound = nextCity.isTop();
        }

        // The sticky header always takes the first visible item's group name. Because it is drawn
        // over both the items and the scrolling headers from onDraw, it hides the scrolling header
        // underneath it.
        drawStickyHeader(canvas, itemView, area.getGroupName(), isHeadViewBound);
    }

    private void drawStickyHeader(Canvas canvas, View firstView, String groupName, boolean isHeaderViewBound){
        int drawTop = 0;
        int drawBottom = headerHeight;
        // Example: with headerHeight 40, a first view bottom of 25 and a next item that starts a
        // group gives drawTop -15 and drawBottom 25. The incoming group's own header fills the 40
        // px gap that starts at that same bottom, so the two headers meet edge to edge.
        if (isHeaderViewBound && (firstView.getBottom() < headerHeight)) {
            // 当屏幕最上方的第一个view的bottom小于headerHeight，并且它的下一个view是头部时，header被向上推
            //  让drawtop往上移动到第一个View的bottom上，偏移量是bottom-headerHeight
            //  让drawBottom往上移动相同的距离

            drawTop = firstView.getBottom() - headerHeight;
            drawBottom = firstView.getBottom();
        }
        // 绘制一个背景色的矩形
        canvas.drawRect(0, drawTop, firstView.getRight(), drawBottom, backgroundPaint);
        // 获取矩形范围
        Rect bounds = new Rect();
        // The baseline is drawTop + headerHeight/2 + textHeight/2, which centres the text
        // vertically. For example, a 40 px header and 14 px text bounds give a baseline at drawTop
        // + 27.
        textPaint.getTextBounds(groupName, 0, groupName.length(), bounds);
        // 绘制文字
        int baseTextY = drawTop + headerHeight /2 + bounds.height()/2;
        // The text starts at a fixed 14dp from the left, while the background spans from x 0 to
        // the first view's right edge.
        canvas.drawText(groupName, DisplayUtils.dp2px(14), baseTextY , textPaint);
    }

    // 此方法绘制的是Header跟着item滚动
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Only attached children are visited, so headers are painted just for groups whose first
        // item is currently laid out.
        for (int i = 0; i < childCount; i++) {
            // 获取分组标志
            AreaCode area = (AreaCode)parent.getChildAt(i).getTag();
            if (area.isTop()) {
                // 绘制分组信息的头部，随着items一起滚动
                drawHeader(canvas, parent.getChildAt(i), area.getGroupName());
            }
        }
    }

    private void drawHeader(Canvas canvas, View itemView, String areaName) {
        // 绘制一个背景色的矩形. bottom是Header的下边界，因此bottom需要top+h
        int windowTop = itemView.getTop() - headerHeight;
        // The header fills the gap that getItemOffsets reserved directly above the item, from its
        // top minus headerHeight to its top.
        int windowBottom = itemView.getTop();
        canvas.drawRect(0, windowTop, itemView.getRight(), windowBottom, backgroundPaint);
        // 获取矩形范围
        Rect bounds = new Rect();
        textPaint.getTextBounds(areaName, 0, areaName.length(), bounds);
        // 绘制文字
        int baseTextY = windowTop + headerHeight/2 + bounds.height()/2;
        // This uses the same vertical centring and 14dp left indent as the sticky header, so the
        // two line up when one replaces the other.
        canvas.drawText(areaName, DisplayUtils.dp2px(14), baseTextY , textPaint);
    }
}

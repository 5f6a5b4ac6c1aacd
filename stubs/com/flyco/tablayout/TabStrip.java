/* Stand-in for FlycoTabLayout 2.x (not served on Maven Central): the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * The row of tab views shared by both tab layouts: one TextView per tab, the selected one in the
 * selected colour with a line under it. A tap on a tab goes through {@link #onTabClick(int)}.
 */
class TabStrip extends LinearLayout {

    static final int SELECTED_COLOR = 0xFF333333;
    static final int UNSELECTED_COLOR = 0xFF999999;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int current;
    private int[] selectedIcons = new int[0];
    private int[] unselectedIcons = new int[0];
    OnTabSelectListener listener;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds the tabs. Icons are optional (null or 0 entries mean text only).
     */
    void setTabs(List<? extends CharSequence> titles, int[] selectedIcons, int[] unselectedIcons, boolean fill) {
        removeAllViews();
        this.selectedIcons = selectedIcons != null ? selectedIcons : new int[titles.size()];
        this.unselectedIcons = unselectedIcons != null ? unselectedIcons : new int[titles.size()];
        int padding = indicatorHeight * 8;
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            LayoutParams lp = fill ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
        }
        if (current >= titles.size()) {
            current = 0;
        }
        updateTabs();
    }

    /**
     * Default click handling: a new tab is selected and reported, the current one is reported
     * as reselected.
     */
    void onTabClick(int position) {
        if (position != current) {
            setCurrent(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    int getCurrent() {
        return current;
    }

    void setCurrent(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        current = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            int icon = selected ? selectedIcons[i] : unselectedIcons[i];
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}

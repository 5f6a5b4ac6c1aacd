/* Stand-in for FlycoTabLayout 2.x (not served on Maven Central): the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of equal width built from {@link CustomTabEntity} items, not tied to a ViewPager.
 * setCurrentTab does not call the listener; a tap on a tab does.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            throw new IllegalStateException("setTabData needs at least one tab");
        }
        List<String> titles = new ArrayList<>();
        int[] selected = new int[tabs.size()];
        int[] unselected = new int[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            CustomTabEntity entity = tabs.get(i);
            titles.add(entity.getTabTitle());
            selected[i] = entity.getTabSelectedIcon();
            unselected[i] = entity.getTabUnselectedIcon();
        }
        strip.setTabs(titles, selected, unselected, true);
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrent(currentTab);
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }
}

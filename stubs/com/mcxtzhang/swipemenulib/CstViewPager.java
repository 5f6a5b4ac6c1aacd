/* Stand-in for SwipeDelMenuLayout (not served on Maven Central): the members this app calls. */
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The library's ViewPager for pages that hold swipe menus. The app only uses ViewPager's own
 * members (setAdapter, setCurrentItem, addOnPageChangeListener).
 */
public class CstViewPager extends ViewPager {

    public CstViewPager(Context context) {
        super(context);
    }

    public CstViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

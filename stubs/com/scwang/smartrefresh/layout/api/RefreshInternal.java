/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/** What SmartRefreshLayout calls on its header and footer. */
public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once the layout knows the height (the pull needed to trigger) of this header/footer. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** The pull moved: offset in px, percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The finger let go past the height: refreshing/loading begins. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The header/footer reached its height and the refresh/load is running. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh/load ended; returns how long (ms) to keep showing before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}

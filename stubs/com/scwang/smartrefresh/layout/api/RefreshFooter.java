/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** A footer: shown when the content is pulled up or reaches its end. */
public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}

/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** Requests a header/footer can make to its SmartRefreshLayout. */
public interface RefreshKernel {
    /** Whether the content moves along with the pull of this header/footer (default true). */
    RefreshKernel requestDefaultTranslationContentFor(RefreshInternal internal, boolean translation);
}

/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** A header: shown when the content is pulled down. */
public interface RefreshHeader extends RefreshInternal {
}

/* Stand-in for FlycoTabLayout 2.x (not served on Maven Central): the members this app calls. */
package com.flyco.tablayout.listener;

/**
 * Tab clicks: onTabSelect when another tab is tapped, onTabReselect when the current one is.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}

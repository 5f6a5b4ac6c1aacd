/* Stand-in for Banner 1.4 (not served on Maven Central): the members this app calls. */
package com.youth.banner.listener;

/**
 * A tap on a banner page; position is the index in the list given to setImages.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}

/* Stand-in for the Ximalaya open SDK's content models (com.ximalaya.ting.android.opensdk, not served on Maven Central): only the members this app calls (none: the app only passes these models around). */
package com.ximalaya.ting.android.opensdk.model.track;

/**
 * A Ximalaya sound (track), as a search result item (TrackItemEntity) holds it.
 */
public class Track {
}

/* Stand-in for the Ximalaya open SDK's content models (com.ximalaya.ting.android.opensdk, not served on Maven Central): only the members this app calls (none: the app only passes these models around). */
package com.ximalaya.ting.android.opensdk.model.album;

/**
 * A list of Ximalaya albums, as the daily recommendation item (DailyRecommendItem) holds it.
 */
public class AlbumList {
}

/* Stand-in for the Ximalaya open SDK's content models (com.ximalaya.ting.android.opensdk, not served on Maven Central): only the members this app calls (none: the app only passes these models around). */
package com.ximalaya.ting.android.opensdk.model.album;

/**
 * A Ximalaya album, as a search result item (AlbumItemEntity) holds it.
 */
public class Album {
}

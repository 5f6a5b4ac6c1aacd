/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served on Maven Central): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** A list item that names its own view type, so a multi-type adapter can pick its layout. */
public interface MultiItemEntity {
    int getItemType();
}

/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served on Maven Central): the members this app calls. */
package com.chad.library.adapter.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the view type and the layout of a {@code BaseItemProvider}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ItemProviderTag {
    int viewType();

    int layout();
}

/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served on Maven Central): the members this app calls. */
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;

import java.util.List;

/**
 * Binds one view type of a MultipleItemRvAdapter. The view type and layout come from the
 * {@link ItemProviderTag} on the subclass unless viewType()/layout() are overridden.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    public int viewType() {
        return tag().viewType();
    }

    public int layout() {
        return tag().layout();
    }

    private ItemProviderTag tag() {
        ItemProviderTag tag = getClass().getAnnotation(ItemProviderTag.class);
        if (tag == null) {
            throw new IllegalStateException(getClass().getName()
                    + " needs @ItemProviderTag or overrides of viewType() and layout()");
        }
        return tag;
    }

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}

/*
 * Registers itself under view type 0 with an empty layout and binds nothing, so any item that a
 * multi-provider adapter maps to type 0 takes up a blank row with no click behaviour.
 */
package com.norvira.robotgameandroid.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norvira.robotgameandroid.R;

/**
 * Fallback provider for items that have no matching view type; renders an empty layout.
 */
@ItemProviderTag(viewType = 0, layout = R.layout.empty_adapter_layout)
public class EmptyItemProvider extends BaseItemProvider<Object, BaseViewHolder> {
    /**
     * There is nothing to bind, because the layout alone makes up the whole row.
     */
    @Override public void convert(BaseViewHolder baseViewHolder, Object data, int i) {

    }

    @Override public void onClick(BaseViewHolder helper, Object data, int position) {

    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return false;
    }
}

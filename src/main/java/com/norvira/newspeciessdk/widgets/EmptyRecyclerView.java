/*
 * Shows this list or a separate empty view depending on whether the adapter has any items. An
 * observer on the current adapter re-runs the check after full changes, insertions and removals.
 * setAdapter moves that observer from the old adapter to the new one, and setEmptyView checks
 * right away, so the two setters may be called in either order.
 */
package com.norvira.newspeciessdk.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 当没有数据的时候显示空布局 EmptyView
 */

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public void updateEmptyState() {
        // Until both an empty view and an adapter are set, this does nothing and both views keep
        // their current visibility.
        if (null == emptyView || null == getAdapter()) {
            return;
        }
        // With zero items the empty view is VISIBLE and the list is GONE; with one or more items
        // it is the reverse.
        final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
        setVisibility(emptyViewVisible ? GONE : VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter first keeps a replaced adapter from toggling
        // visibility later.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (null != oldAdapter) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (null != adapter) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        // The new adapter may already hold items, so the state is checked at once; a null adapter
        // makes the check return early.
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

}

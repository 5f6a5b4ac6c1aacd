/*
 * Binds HotSearchFragment's two RecyclerViews and delete-history button from the root view and
 * routes delete clicks to onViewClicked. findRequiredView throws if an id is missing. unbind
 * clears the fields and removes the listener, and a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.resource.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class HotSearchFragment_ViewBinding implements Unbinder {
	private HotSearchFragment target;

	/**
	 * Held so unbind can detach the listener from the exact view it was set on.
	 */
	private View viewDelHistory;

	public HotSearchFragment_ViewBinding(final HotSearchFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.fl_del_history, "field 'mFlDelHistory' and method 'onViewClicked'");
		target.mFlDelHistory = Utils.castView(view, R.id.fl_del_history, "field 'mFlDelHistory'", FrameLayout.class);
		viewDelHistory = view;
		// Debouncing drops a repeated tap that arrives before the first is handled, so the history
		// is not deleted twice from one double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		HotSearchFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mFlDelHistory = null;
		target.rvSearchHistory = null;

		// Removing the listener releases the view's hold on target.
		viewDelHistory.setOnClickListener(null);
		viewDelHistory = null;
	}
}

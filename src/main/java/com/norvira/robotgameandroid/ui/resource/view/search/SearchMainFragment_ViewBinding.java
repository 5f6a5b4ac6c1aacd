package com.norvira.robotgameandroid.ui.resource.view.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

/**
 * Both buttons share onViewClicked(View), which tells them apart by view id.
 */
public class SearchMainFragment_ViewBinding implements Unbinder {
	private SearchMainFragment target;

	private View viewCancelSearch;

	private View viewClearSearch;

	public SearchMainFragment_ViewBinding(final SearchMainFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.fl_cancel_search, "field 'mCancelSearch' and method 'onViewClicked'");
		target.mCancelSearch = Utils.castView(view, R.id.fl_cancel_search, "field 'mCancelSearch'", FrameLayout.class);
		viewCancelSearch = view;
		// The clicked view is passed on so the switch in onViewClicked can read its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_clear_search, "field 'mFlClearSearch' and method 'onViewClicked'");
		target.mFlClearSearch = Utils.castView(view, R.id.fl_clear_search, "field 'mFlClearSearch'", FrameLayout.class);
		viewClearSearch = view;
		// The debouncing listener ignores repeat clicks made before the first one has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
	}

	@Override
	public void unbind() {
		SearchMainFragment target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mCancelSearch = null;
		target.mFlClearSearch = null;
		target.mEtSearch = null;

		// Both listeners are removed so the views stop calling into the fragment.
		viewCancelSearch.setOnClickListener(null);
		viewCancelSearch = null;
		viewClearSearch.setOnClickListener(null);
		viewClearSearch = null;
	}
}

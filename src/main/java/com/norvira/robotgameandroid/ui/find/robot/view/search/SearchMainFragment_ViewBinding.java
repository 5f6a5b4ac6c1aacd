/*
 * Links SearchMainFragment's cancel frame, clear frame and search EditText to views under the
 * source view. Clicks on both frames go through DebouncingOnClickListener to the single
 * onViewClicked, which tells them apart by view id. unbind nulls the three fields and removes both
 * listeners, and it throws if called again.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class SearchMainFragment_ViewBinding implements Unbinder {
    private SearchMainFragment target;

    /**
     * Both views are kept only so unbind can remove the listeners set on them.
     */
    private View cancelSearchView;
    private View clearSearchView;

    public SearchMainFragment_ViewBinding(final SearchMainFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.a(source, R.id.fl_cancel_search, "field 'mCancelSearch' and method 'onViewClicked'");
        target.mCancelSearch = Utils.b(view, R.id.fl_cancel_search, "field 'mCancelSearch'", FrameLayout.class);
        cancelSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on because onViewClicked switches on its id to choose
                // between pop and clearSearch.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.a(source, R.id.fl_clear_search, "field 'mFlClearSearch' and method 'onViewClicked'");
        target.mFlClearSearch = Utils.b(view, R.id.fl_clear_search, "field 'mFlClearSearch'", FrameLayout.class);
        clearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This is the same handler as for the cancel frame; the id of the clicked view
                // selects clearSearch.
                target.onViewClicked(clicked);
            }
        });
        target.mEtSearch = Utils.a(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        SearchMainFragment target = this.target;
        // After the first unbind, target is null, so any further call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelSearch = null;
        target.mFlClearSearch = null;
        target.mEtSearch = null;

        // Both listeners capture the fragment, so removing them keeps the views from holding it
        // after unbind.
        cancelSearchView.setOnClickListener(null);
        cancelSearchView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
    }
}

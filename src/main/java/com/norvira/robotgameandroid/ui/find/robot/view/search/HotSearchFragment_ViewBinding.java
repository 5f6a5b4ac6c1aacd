/*
 * Links HotSearchFragment's two RecyclerViews and its delete-history frame to views under the
 * source view. Clicks on that frame are routed through DebouncingOnClickListener to onViewClicked,
 * which clears the stored history. unbind nulls the three fields and removes the click listener. A
 * second unbind throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.search;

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
     * Kept only so unbind can remove the listener, which holds the fragment.
     */
    private View delHistoryView;

    public HotSearchFragment_ViewBinding(final HotSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.a(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.a(source, R.id.fl_del_history, "field 'mFlDelHistory' and method 'onViewClicked'");
        target.mFlDelHistory = Utils.b(view, R.id.fl_del_history, "field 'mFlDelHistory'", FrameLayout.class);
        delHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.rvSearchHistory = Utils.a(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HotSearchFragment target = this.target;
        // target is null after the first unbind, so a repeat call fails here before touching any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mFlDelHistory = null;
        target.rvSearchHistory = null;

        // Clearing the listener stops the anonymous class from keeping the fragment reachable
        // through the view.
        delHistoryView.setOnClickListener(null);
        delHistoryView = null;
    }
}

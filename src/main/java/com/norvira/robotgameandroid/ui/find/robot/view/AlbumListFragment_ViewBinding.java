/*
 * Binds AlbumListFragment's three rank buttons, list and refresh layout to views found by id in
 * the inflated source, and routes clicks on the rank buttons to onOrderViewClicked through
 * debounced listeners. Each find or cast fails with an exception if the id is missing or the view
 * has another type, so the layout must contain all five views. unbind nulls the fragment's fields,
 * removes the listeners and may run only once.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.RankButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumListFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the bindings as cleared.
     */
    private AlbumListFragment target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View comprehensiveRankView;
    private View playCountRankView;
    private View updateRankView;

    public AlbumListFragment_ViewBinding(final AlbumListFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_comprehensive_rank, "field 'mTvComprehensiveRank' and method 'onOrderViewClicked'");
        // The same view serves as both field and click source, so it must be a RankButton.
        target.mTvComprehensiveRank = Utils.castView(view, R.id.tv_comprehensive_rank, "field 'mTvComprehensiveRank'", RankButton.class);
        comprehensiveRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_count_rank, "field 'mTvPlayCountRank' and method 'onOrderViewClicked'");
        target.mTvPlayCountRank = Utils.castView(view, R.id.tv_play_count_rank, "field 'mTvPlayCountRank'", RankButton.class);
        playCountRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_rank, "field 'mTvUpdateRank' and method 'onOrderViewClicked'");
        target.mTvUpdateRank = Utils.castView(view, R.id.tv_update_rank, "field 'mTvUpdateRank'", RankButton.class);
        updateRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderViewClicked(p0);
            }
        });

        // The list and the refresh layout are bound as fields only, with no listeners.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_resource, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AlbumListFragment target = this.target;
        // Keeping target in a local lets the fragment's fields be cleared after this.target is
        // nulled; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvComprehensiveRank = null;
        target.mTvPlayCountRank = null;
        target.mTvUpdateRank = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;

        // Removing the listeners stops these views from calling back into the fragment.
        comprehensiveRankView.setOnClickListener(null);
        comprehensiveRankView = null;
        playCountRankView.setOnClickListener(null);
        playCountRankView = null;
        updateRankView.setOnClickListener(null);
        updateRankView = null;
    }
}

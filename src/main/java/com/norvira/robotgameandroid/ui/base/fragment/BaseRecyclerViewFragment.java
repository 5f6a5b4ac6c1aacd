/*
 * Abstract fragment base that fixes one shared layout and exposes its constraint layout, recycler
 * view and SmartRefreshLayout as public fields, which the view binding fills in so subclasses can
 * use them once binding has run.
 */
package com.norvira.robotgameandroid.ui.base.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * RecyclerView fragment基类
 */

public abstract class BaseRecyclerViewFragment extends BaseCompatFragment {

    @BindView(R.id.constrain_layout)
    public ConstraintLayout mConstraintLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout_resource)
    public SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view_layout;
    }
}

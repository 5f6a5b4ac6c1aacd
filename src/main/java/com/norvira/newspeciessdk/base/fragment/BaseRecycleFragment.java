/*
 * Inflates network-error, loading and empty views in onCreateView before the superclass builds the
 * page, and leaves placing them to the subclass's initStatusLayout. That method runs after
 * onActivityCreated and again on each tap of the network-error view, just before onRetryClick.
 */
package com.norvira.newspeciessdk.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvira.newspeciessdk.R;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;

public abstract class BaseRecycleFragment<P extends BasePresenter, M extends Contract> extends BaseMVPCompatFragment<P, M> {
    protected View loadingView;
    protected View emptyView;
    protected View networkErrorView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for layout params but not attached, so each view has no
        // parent yet.
        networkErrorView = inflater.inflate(R.layout.view_network_error, container, false);
        loadingView = inflater.inflate(R.layout.view_loading, container, false);
        emptyView = inflater.inflate(R.layout.view_empty, container, false);
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initStatusLayout();
                onRetryClick(v);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract void onRetryClick(View v);

    protected abstract void initStatusLayout();
}

/*
 * Shows the albums of one category with tag filtering, pull-to-refresh and pull-up paging, and
 * drives a CategoryPresenterImpl through its view contract. The category id and name come from the
 * arguments: the id goes to the presenter in onActivityCreated, and the name becomes the toolbar
 * title in initViews. initViews sets up the list, the loading state, the refresh listeners and the
 * adapter. The first fetch happens in onLazyInitView, and choosing a tag, refreshing or retrying
 * each fetch again. The presenter answers through setLoadMoreState, notifyDataChanged and
 * initStatusLayout, which end the refresh and load-more animations.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.ResourceTagAdapter;
import com.norvira.robotgameandroid.ui.resource.contract.CategoryContract;
import com.norvira.robotgameandroid.ui.resource.presenter.CategoryPresenterImpl;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AlbumCategoryFragment extends BaseResourceMvpFragment<CategoryContract.CategoryPresenter, CategoryContract.CategoryModel> implements CategoryContract.CategoryView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private ResourceTagAdapter adapter;

    /**
     * Both arguments are required. CATEGORY_ID is read in onActivityCreated and CATEGORY_NAME in
     * initViews.
     */
    public static AlbumCategoryFragment newInstance(String categoryId, String categoryName) {
        Bundle args = new Bundle();
        args.putString("CATEGORY_ID", categoryId);
        args.putString("CATEGORY_NAME", categoryName);
        AlbumCategoryFragment fragment = new AlbumCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String categoryId = getArguments().getString("CATEGORY_ID");
        presenter.setCategoryId(categoryId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.res_fragment_category;
    }

    /**
     * Returns a new presenter on each call. initAdapter casts the presenter to
     * CategoryPresenterImpl, which holds only while this is the type supplied.
     */
    @Override
    public BasePresenter getPresenter() {
        return CategoryPresenterImpl.newInstance();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        String categoryName = getArguments().getString("CATEGORY_NAME");
        toolbarTitle.setText(categoryName);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Loading shows from here until the presenter replies to the fetch started in
        // onLazyInitView.
        showLoading();
        initRefreshLayout();
        initAdapter();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showLoading();
        presenter.fetchData();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.fetchData();
    }

    @Override
    protected View getStatusTargetView() {
        return mSmartRefreshLayout;
    }


    private void initAdapter() {
        // The adapter receives both this fragment and the presenter. Selecting a tag sets the new
        // tag filter and fetches again from the first page.
        adapter = new ResourceTagAdapter(this, (CategoryPresenterImpl) presenter);
        adapter.openLoadAnimation(3);
        adapter.setTagListener(new ResourceTagAdapter.TagListener() {
            @Override
            public void onTagSelected(String tagId) {
                presenter.setTagId(tagId);
                presenter.fetchData();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void initRefreshLayout() {
        // With auto load-more off, paging starts only when the user pulls up at the bottom, not as
        // soon as the end of the list scrolls into view.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() { // 设置下拉刷新监听器
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The null check covers a refresh that fires before initAdapter has run, since the
                // listeners are set first. The adapter's own load-more is turned off for the
                // refresh.
                if (adapter != null) {
                    adapter.setEnableLoadMore(false);
                }
                presenter.fetchData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 设置上拉加载监听器
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When the presenter reports no more pages, loadMore is not called and the layout
                // is told directly through finishLoadMoreWithNoMoreData().
                if (presenter.hasMore()) {
                    presenter.loadMore();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void setLoadMoreState(boolean hasMore, boolean loadSuccess) {
        LogUtils2.info("AlbumCategoryFragment", "onLoadDataComplete() hasMore == " + hasMore);

        mSmartRefreshLayout.finishLoadMore(loadSuccess);
    }

    @Override
    public void notifyDataChanged() {
        // Rebinds the whole list. initAdapter must have run first, or adapter is null.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initStatusLayout() {
        // Ends the refresh animation and clears any no-more-data flag, so paging can be pulled
        // again after a refresh even if the last load had run out.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setNoMoreData(false);
    }
}

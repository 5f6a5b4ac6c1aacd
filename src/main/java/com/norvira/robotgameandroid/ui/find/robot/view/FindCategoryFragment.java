/*
 * Lists discover categories in a vertical pull-to-refresh list. initViews pads the refresh layout,
 * then sets up the RecyclerView and the refresh listener. initData, retry and pull-to-refresh all
 * call loadCategories. On success the shared categories list is cleared and refilled in place,
 * with tag groups before regular categories, and then the adapter is notified. On failure the
 * loading dialog is dismissed, the refresh ends as failed and an empty view is set.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.widgets.decoration.SpacingItemDecoration;
import com.norvira.robotgameandroid.adapter.find.category.FindCategoryAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.find.category.CategoryGroup;
import com.norvira.robotgameandroid.bean.find.category.FindCategory;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseRecyclerViewFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FindCategoryFragment extends BaseRecyclerViewFragment {

    public static FindCategoryFragment newInstance() {
        Bundle args = new Bundle();
        FindCategoryFragment fragment = new FindCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FindCategoryAdapter adapter;
    /**
     * The adapter is built with this list, and loadCategories only changes its contents in place
     * before calling notifyDataSetChanged.
     */
    private List<CategoryGroup> categories = new ArrayList<>();

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // The dp values become pixels: 22dp on the left and right, 10dp on the top and bottom of
        // the refresh layout.
        int paddingVerAll = SizeUtils.dp2px(10);
        int paddingHor = SizeUtils.dp2px(22);
        mSmartRefreshLayout.setPadding(paddingHor, paddingVerAll, paddingHor, paddingVerAll);
        setupRecycler();
        setupRefresh();
    }

    private void setupRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCategories();
            }
        });
    }

    private void setupRecycler() {
        adapter = new FindCategoryAdapter(this, categories);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The count check adds the spacing decoration only when none is present, so running
        // setupRecycler again on the same RecyclerView does not stack spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            SpacingItemDecoration spaceItemDecoration = new SpacingItemDecoration(10, 10);
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }

        mRecyclerView.setAdapter(adapter);
        // Only pull-to-refresh is used; loading more is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadingDialog.show();
        loadCategories();
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        loadingDialog.show();
        loadCategories();
    }

    /**
     * Used only on the failure path; the categories already in the adapter are left unchanged.
     */
    protected void showEmptyView() {
        adapter.setEmptyView(createEmptyView());
    }

    private void loadCategories() {
        RetrofitHelper.create(AlbumApi.class, ApiClient.getFindBaseUrl())
                .getFindCategory()
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<FindCategory>() {
                    @Override
                    public void accept(FindCategory findCategory) throws Exception {
                        // The dialog and both refresh indicators are finished on every success,
                        // whether initData, retry or a pull started the load.
                        dismissLoadingDialog();
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore();
                        categories.clear();
                        // Each part may be null and is then skipped; if both are null the list
                        // ends up empty.
                        if (findCategory.getTagGroup() != null) {
                            categories.addAll(findCategory.getTagGroup());
                        }
                        if (findCategory.getCategory() != null) {
                            categories.addAll(findCategory.getCategory());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        dismissLoadingDialog();
                        mSmartRefreshLayout.finishRefresh(false);
                        showEmptyView();
                    }
                });
    }
}

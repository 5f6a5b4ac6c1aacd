package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.blankj.utilcode.util.g;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResultTransformer;
import com.norvira.newspeciessdk.widgets.SpaceItemDecoration;
import com.norvira.robotgameandroid.adapter.find.category.FindCategoryAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.find.category.CategoryGroup;
import com.norvira.robotgameandroid.bean.find.category.FindCategory;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.ui.base.fragment.BaseRecyclerViewFragment;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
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
    private List<CategoryGroup> categories = new ArrayList<>();

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        int paddingVerAll = g.a(getActivity(), 10);
        int paddingHor = g.a(getActivity(), 22);
        mSmartRefreshLayout.setPadding(paddingHor, paddingVerAll, paddingHor, paddingVerAll);
        setupRecycler();
        setupRefresh();
    }

    private void setupRefresh() {
        mSmartRefreshLayout.a(new d() {
            @Override
            public void a_(j refreshLayout) {
                loadCategories();
            }
        });
    }

    private void setupRecycler() {
        adapter = new FindCategoryAdapter(this, categories);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (mRecyclerView.getItemDecorationCount() == 0) {
            SpaceItemDecoration spaceItemDecoration = SpaceItemDecoration.create().setSpace(10);
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }

        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.d(false);
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        showLoadingDialog();
        loadCategories();
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog();
        loadCategories();
    }

    @Override
    protected void showEmptyView() {
        adapter.setEmptyView(createEmptyView());
    }

    private void loadCategories() {
        RetrofitClient.createApi(AlbumApi.class, ApiClient.getFindBaseUrl())
                .getFindCategory()
                .compose(new ResultTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<FindCategory>() {
                    @Override
                    public void accept(FindCategory findCategory) throws Exception {
                        hideLoadingDialog();
                        mSmartRefreshLayout.k(true);
                        mSmartRefreshLayout.h();
                        categories.clear();
                        if (findCategory.getTagGroup() != null) {
                            categories.addAll(findCategory.getTagGroup());
                        }
                        if (findCategory.getCategory() != null) {
                            categories.addAll(findCategory.getCategory());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        hideLoadingDialog();
                        mSmartRefreshLayout.k(false);
                        showEmptyView();
                    }
                });
    }
}

/*
 * Shows two keyword lists inside SearchMainFragment: hot keywords fetched from ResourceApi, laid
 * out with FlowLayoutManager, and the local search history stored through LitePal, shown newest
 * first. A tap on either list goes through onKeywordClicked to the parent fragment, which saves
 * the keyword and runs the search. The network load and the first history read wait for
 * onLazyInitView. The delete button wipes the stored history and reloads it.
 */
package com.norvira.robotgameandroid.ui.resource.view.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.widgets.FlowLayoutManager;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.HotKeywordAdapter;
import com.norvira.robotgameandroid.adapter.resource.SearchHistoryAdapter;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.bean.resource.entity.HotKeyWordBean;
import com.norvira.robotgameandroid.bean.resource.entity.KeywordBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 功能:热门搜索
 */
public class HotSearchFragment extends BaseCompatFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_del_history)
    FrameLayout mFlDelHistory;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    /**
     * Owned by hotAdapter from construction; network results are appended to it through addData.
     */
    private List<KeywordBean> keywords = new ArrayList<>();
    private HotKeywordAdapter hotAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Replaced by each loadHistory call with a fresh, reversed LitePal result.
     */
    private List<KeywordBean> historyList;

    public static HotSearchFragment newInstance() {
        Bundle args = new Bundle();
        HotSearchFragment fragment = new HotSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.res_fragment_hot_search;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hotAdapter = new HotKeywordAdapter(keywords);
        historyAdapter = new SearchHistoryAdapter();
        // Both lists share one handler because both adapters hold KeywordBean items.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onKeywordClicked(adapter, position);
            }
        });
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onKeywordClicked(adapter, position);
            }
        });
        mRecyclerView.setLayoutManager(new FlowLayoutManager());
        mRecyclerView.setAdapter(hotAdapter);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(context));
        rvSearchHistory.setAdapter(historyAdapter);
    }

    /**
     * Requires the parent fragment to be a SearchMainFragment; otherwise the cast throws
     * ClassCastException.
     */
    private void onKeywordClicked(BaseQuickAdapter adapter, int position) {
        KeywordBean item = (KeywordBean) adapter.getItem(position);
        SearchMainFragment parentFragment = (SearchMainFragment) getParentFragment();
        // Saving first moves the tapped keyword to the newest end of the history before the search
        // replaces this page.
        parentFragment.saveKeyword(item);
        parentFragment.performSearch(item.getName());
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initStatusLayout();
    }

    /**
     * AutoDispose ends the subscription with this fragment's lifecycle, so the callback is not run
     * after disposal; failures go to ErrorHandler instead of the consumer.
     */
    private void initStatusLayout() {
        //加载热词
        RetrofitHelper.create(ResourceApi.class).getHotKeywords()
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<HotKeyWordBean>() {
                    @Override
                    public void accept(HotKeyWordBean bean) throws Exception {
                        // addData appends to the hot list rather than replacing it.
                        hotAdapter.addData(bean.getKeywords());
                    }
                }, new ErrorHandler());

        //加载历史搜索
        loadHistory();
    }

    private void loadHistory() {
        // Reads every stored keyword and reverses it. A keyword saved again is deleted and
        // re-inserted by saveKeyword, so if LitePal returns rows in insertion order it appears at
        // the top.
        historyList = LitePal.findAll(KeywordBean.class);
        Collections.reverse(historyList);
        historyAdapter.setNewData(historyList);
    }

    @OnClick(R.id.fl_del_history)
    public void onViewClicked() {
        // Deletes every history row, then reloads so the list shows as empty.
        LitePal.deleteAll(KeywordBean.class);
        loadHistory();
    }
}

/*
 * Child page of SearchMainFragment. It shows hot keywords fetched from AlbumApi in a flow layout,
 * plus a local search history read from LitePal in reverse stored order. initData starts the
 * network request and then reads the history without waiting for the request. Tapping an item in
 * either list asks the parent to save the keyword and run the search. The delete button removes
 * every stored KeywordBean row and reloads. Each cast to SearchMainFragment requires this fragment
 * to be hosted as that fragment's child.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.e;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResultTransformer;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.widgets.FlowLayoutManager;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.HistoryAdapter;
import com.norvira.robotgameandroid.adapter.find.KeywordAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.find.entity.KeywordBean;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class HotSearchFragment extends BaseCompatFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_del_history)
    FrameLayout mFlDelHistory;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;

    /**
     * Backing list given to KeywordAdapter. Loaded keywords are appended with addData rather than
     * replacing the list.
     */
    private List<KeywordBean> hotKeywords = new ArrayList<>();
    private KeywordAdapter keywordAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * Holds the last LitePal read, which loadHistory reverses in place before display.
     */
    private List<KeywordBean> historyKeywords;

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
    public void initView(View view, Bundle savedInstanceState) {
        keywordAdapter = new KeywordAdapter(hotKeywords);
        historyAdapter = new HistoryAdapter();
        // Both adapters use onKeywordClicked, so tapping a history row behaves the same as tapping
        // a hot keyword.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onKeywordClicked(adapter, position);
            }
        });

        keywordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onKeywordClicked(adapter, position);
            }
        });

        mRecyclerView.setLayoutManager(new FlowLayoutManager());
        mRecyclerView.setAdapter(keywordAdapter);
        // 历史记录
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchHistory.setAdapter(historyAdapter);
    }

    /**
     * The tapped item is looked up in whichever adapter fired. The save is posted to the main
     * handler, so on a main-thread click it runs only after performSearch has returned. A fresh
     * KeywordBean is passed because saveHistory deletes any stored row with that name and then
     * saves its argument as a new row.
     */
    private void onKeywordClicked(BaseQuickAdapter adapter, int position) {
        final KeywordBean keyword = (KeywordBean) adapter.getItem(position);
        final SearchMainFragment parent = (SearchMainFragment) getParentFragment();
        MyApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                parent.saveHistory(new KeywordBean(keyword.getName()));
            }
        });
        parent.performSearch(keyword.getName());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadHotKeywords();
        SearchMainFragment parentFragment = (SearchMainFragment) getParentFragment();
        e.a(parentFragment.getEtSearch());
    }

    /**
     * The request runs asynchronously and is tied to this fragment's lifecycle through
     * AutoDispose. Errors go to ApiErrorCallback and add nothing to the hot list.
     */
    private void loadHotKeywords() {
        RetrofitClient
                .create(AlbumApi.class, ApiClient.getBaseUrl())
                .getHotKeywords()
                .compose(new ResultTransformer<List<String>>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        LogUtils.info("BaseCompatFragment", "accept()  " + strings);
                        List<KeywordBean> keywordBeans = new ArrayList<>();
                        // Each returned string becomes one KeywordBean. For example, two strings
                        // add two items after any already shown.
                        for (String kw : strings) {
                            KeywordBean keyword = new KeywordBean(kw);
                            keywordBeans.add(keyword);
                        }

                        keywordAdapter.addData(keywordBeans);
                    }
                }, new ApiErrorCallback());

        loadHistory();
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Reversing flips LitePal's returned order. Rows returned as A then B are shown as B, A.
        historyKeywords = LitePal.findAll(KeywordBean.class);
        Collections.reverse(historyKeywords);
        historyAdapter.setNewData(historyKeywords);
    }

    @OnClick(R.id.fl_del_history)
    public void onViewClicked() {
        // Deletes every KeywordBean row, then reloads so the history list shows empty.
        LitePal.deleteAll(KeywordBean.class);
        loadHistory();
    }
}

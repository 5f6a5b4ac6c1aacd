/*
 * Shows one page-at-a-time list of media items: either the starred list or the play history,
 * chosen by the category string passed in the arguments. loadPage builds the page request,
 * subscribeRequest runs it, and showMedia puts the result into the adapter. The request type
 * (mReqType), the page number and the hasNext flag are fields shared by all three, and the
 * callbacks read whatever the most recent loadPage call stored. A pull-to-refresh, each return to
 * visibility and the adapter's load-more listener all feed into loadPage.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.star;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.AlbumMediaAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.PageData;
import com.norvira.robotgameandroid.bean.base.PlayScene;
import com.norvira.robotgameandroid.bean.base.ReqType;
import com.norvira.robotgameandroid.bean.find.entity.FindCtgTabType;
import com.norvira.robotgameandroid.bean.find.entity.Media;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongListFragment extends BaseCompatFragment {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.smt_layout)
    SmartRefreshLayout mSmtLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Initial backing list handed to the adapter; later pages replace or extend the adapter's
     * data.
     */
    List<Media> mediaList = new ArrayList<>();

    private AlbumMediaAdapter adapter;
    private FindCtgTabType ctgType;
    private View emptyView;

    /**
     * Copied from each successful response; the load-more listener reads it to decide between
     * fetching the next page and ending paging.
     */
    private boolean hasNext;
    private ReqType mReqType;
    private int mPageNum = 1;
    private int mPageSize = 20;

    /**
     * Posted with a delay from onSupportVisible, so page 1 is reloaded each time the fragment
     * becomes visible.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadPage(ReqType.REFRESH);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_private_list;
    }

    @Override
    public void initArguments(Bundle bundle) {
        // ctgType stays null when the key is missing or the string is empty, and the switches in
        // loadPage and setupAdapter then have no category to branch on.
        super.initArguments(bundle);
        //读取传递过来的分类参数
        if (bundle != null && bundle.containsKey("extra_ctg_type")) {
            String typeName = bundle.getString("extra_ctg_type");
            if (!TextUtils.isEmpty(typeName)) {
                ctgType = FindCtgTabType.enumof(typeName);
            }
        }
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the 4018 play list event reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        getStatusLayoutManager().getEmptyLayout().findViewById(R.id.iv_status_empty_img).setBackgroundResource(R.drawable.empty_star_image);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        setupAdapter();

        // Paging runs through the adapter's own load-more listener, so the refresh layout only
        // handles pull-down refresh.
        mSmtLayout.setEnableLoadMore(false);
        mSmtLayout.setEnableAutoLoadMore(false);
        mSmtLayout.setEnableRefresh(true);
        mSmtLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPage(ReqType.REFRESH);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The INIT request resets the page to 1 and is finished in showMedia like a refresh.
        showLoading();
        loadPage(ReqType.INIT);
    }

    @Override
    protected View getStatusTargetView() {
        // mLlContent is the view that the loading, empty and content states are shown in.
        return mLlContent;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        showLoading();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Picks the empty-state text for the category before the delayed refresh can end in an
        // empty result.
        if (ctgType == FindCtgTabType.COLLECT) {
            setStatusDesc(getString(R.string.text_star_media_is_empty));
        } else {
            setStatusDesc(getString(R.string.text_play_media_is_empty));
        }
        MyApplication.getMainHandler().postDelayed(refreshTask, 100);
    }

    /**
     * Stores the request type first, because the success and error callbacks use it later to
     * decide whether to replace data, append it or roll back the page number.
     */
    private void loadPage(ReqType reqType) {
        mReqType = reqType;
        switch (reqType) {
            case INIT:
            case REFRESH:
                mPageNum = 1;
                break;
            case MORE:
                // For example, after the first page pageNum is 1, and a MORE request asks for page
                // 2.
                mPageNum++;
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(mPageSize));
        params.put("pageNum", String.valueOf(mPageNum));
        Observable<HttpResult<PageData<ArrayList<Media>>>> observable = null;
        // Only COLLECT and HISTORY choose an endpoint; both are paged with the same pageSize and
        // pageNum parameters.
        switch (ctgType) {
            case COLLECT:
                observable = RetrofitHelper.create(AlbumApi.class, ApiClient.getBaseUrl()).getStarMediaList(params);
                break;
            case HISTORY:
                observable = RetrofitHelper.create(AlbumApi.class, ApiClient.getBaseUrl()).getHistoryMediaList(params);
                break;
        }
        subscribeRequest(observable);
    }

    private void subscribeRequest(Observable<HttpResult<PageData<ArrayList<Media>>>> observable) {
        // ResponseTransformer turns the HttpResult wrapper into its PageData payload. AutoDispose
        // ties the subscription to this fragment's lifecycle, so a late response after teardown is
        // dropped.
        observable.compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(
                new Consumer<PageData<ArrayList<Media>>>() {
                    @Override
                    public void accept(PageData<ArrayList<Media>> data) throws Exception {
                        showContent();
                        // Stops the adapter's load-more spinner before the new data is applied.
                        adapter.loadMoreComplete();
                        hasNext = data.isHasNext();
                        showMedia(data.getData(), data.isHasNext());
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException ex) {
                        super.handleApiException(ex);
                        // On failure the empty layout becomes the adapter's empty view, and the
                        // refresh indicator is ended as failed.
                        adapter.setEmptyView(getStatusLayoutManager().getEmptyLayout());
                        mSmtLayout.finishRefresh(false);
                        if (mReqType == ReqType.MORE) {
                            // Rolls back the increment made in loadPage, so a failed request for
                            // page 2 leaves pageNum at 1 and the next load-more tries page 2
                            // again.
                            mPageNum--;
                        }
                        adapter.loadMoreFail();
                        showContent();
                    }
                }
        );
    }

    /**
     * INIT and REFRESH replace the whole list, while MORE appends to it; an empty first page shows
     * the empty layout instead of rows.
     */
    private void showMedia(List<Media> data, boolean isHasNext) {
        switch (mReqType) {
            case INIT:
            case REFRESH:
                mSmtLayout.finishRefresh(true);
                if (data.isEmpty()) {
                    adapter.replaceData(data);
                    adapter.setEmptyView(getStatusLayoutManager().getEmptyLayout());
                } else {
                    adapter.setNewData(data);
                    // Keeps the load-more footer from firing when the first page does not fill the
                    // screen.
                    adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                }
                break;
            case MORE:
                if (!data.isEmpty()) {
                    adapter.addData(data);
                }
                break;
        }

        // Ends paging in the adapter, so the footer shows no more items and stops asking for
        // pages.
        if (!isHasNext) {
            adapter.loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg event) {
        switch (event.getMsgId()) {
            case 4018:
                //播放列表有变化
                LogUtils.info("SongListFragment", "onEventMain() 播放列表有变化");
                // Rebinds every row from the current data without sending a new request.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupAdapter() {
        // The adapter is built before ctgType is read below, so the play scene is set on an
        // adapter that already exists.
        adapter = new AlbumMediaAdapter(this, mediaList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page only when the last response said more exist; otherwise
                // paging ends at once.
                if (hasNext) {
                    loadPage(ReqType.MORE);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Must run after initArguments has set ctgType.
        switch (ctgType) {
            case COLLECT:
                adapter.setPlayScene(PlayScene.STAR);
                break;
            case HISTORY:
                adapter.setPlayScene(PlayScene.HISTORY);
                break;
        }

    }

}

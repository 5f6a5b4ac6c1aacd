/*
 * Shows one category of albums, either collected or history, as a paged pull-to-refresh list; the
 * extra_ctg_type argument picks the category. Pull-to-refresh, load-more, lazy init and a delayed
 * runnable posted on each visibility all call requestData, which sets the page, picks the endpoint
 * and subscribes. Results reach showAlbums, which replaces or appends rows according to reqType.
 * reqType, pageNum and hasNext are shared between requests and responses, so each response is read
 * against the most recent request.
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
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.AlbumAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.base.PageData;
import com.norvira.robotgameandroid.bean.base.PlayScene;
import com.norvira.robotgameandroid.bean.base.ReqType;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.bean.find.entity.FindCtgTabType;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class PrivateAlbumListFragment extends BaseCompatFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private AlbumAdapter adapter;
    @BindView(R.id.smt_layout)
    SmartRefreshLayout mSmtLayout;

    /**
     * Stays null until initArguments finds a non-empty extra_ctg_type. It decides the endpoint,
     * the empty-state text and the adapter's play scene.
     */
    private FindCtgTabType ctgTabType;
    List<Album> albums = new ArrayList<>();
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Becomes false once a response reports no further pages; load-more then ends without sending
     * a request. Each refresh resets it to true.
     */
    private boolean hasNext = true;
    private ReqType reqType;
    /**
     * 1-based page index sent to the server. A refresh resets it to 1, and each MORE request
     * increments it before sending.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_private_list;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // The bundle comes from CategoryMediaFragment, which forwards the one PrivateZoneFragment
        // built with extra_ctg_type.
        if (arguments != null && arguments.containsKey("extra_ctg_type")) {
            String type = arguments.getString("extra_ctg_type");
            if (!TextUtils.isEmpty(type)) {
                ctgTabType = FindCtgTabType.enumof(type);
            }
        }
    }

    @Override
    public void initViews(View view, final Bundle savedInstanceState) {
        getStatusLayoutManager().getEmptyLayout().findViewById(R.id.iv_status_empty_img).setBackgroundResource(R.drawable.empty_star_image);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();

        // The refresh layout's own auto load-more is off, so paging is driven only by the
        // adapter's load-more listener below.
        mSmtLayout.setEnableAutoLoadMore(false);
        mSmtLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(ReqType.REFRESH);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the last response said there are no more pages, the footer switches to its
                // end state instead of requesting.
                if (hasNext) {
                    requestData(ReqType.MORE);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLoading();
    }

    @Override
    protected View getStatusTargetView() {
        return mLlContent;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (ctgTabType == FindCtgTabType.COLLECT) {
            setStatusDesc(getString(R.string.text_album_star_is_empty));
        } else {
            setStatusDesc(getString(R.string.text_play_album_is_empty));
        }
        // Every time the page becomes visible, a refresh of page 1 is posted 100 ms later.
        // onDestroyView removes the pending post so it cannot run after the views are gone.
        MyApplication.getHandler().postDelayed(refreshRunnable, 100);
    }

    @Override
    public void onDestroyView() {
        MyApplication.getHandler().removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            requestData(ReqType.REFRESH);
        }
    };

    private void requestData(ReqType reqType) {
        this.reqType = reqType;

        // Example: after two pages are loaded, pageNum is 2. A MORE request makes it 3, while
        // REFRESH sets it back to 1 and hasNext back to true.
        switch (reqType) {
            case INIT:
            case REFRESH:
                hasNext = true;
                pageNum = 1;
                break;
            case MORE:
                pageNum++;
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));

        Observable<HttpResult<PageData<ArrayList<Album>>>> albumsObservable = null;
        // COLLECT and HISTORY each map to their own AlbumApi call, and both receive the same
        // pageSize and pageNum query map.
        switch (ctgTabType) {
            case COLLECT:
                albumsObservable = ApiClient.getRetrofit()
                        .create(AlbumApi.class)
                        .getCollectAlbums(params);
                break;
            case HISTORY:
                albumsObservable = ApiClient.getRetrofit()
                        .create(AlbumApi.class)
                        .getHistoryAlbums(params);
                break;
        }
        subscribeAlbums(albumsObservable);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens here when the fragment is first shown, alongside the delayed
        // refresh posted from onSupportVisible.
        requestData(ReqType.REFRESH);
    }

    private void subscribeAlbums(Observable<HttpResult<PageData<ArrayList<Album>>>> albumsObservable) {
        // As the consumer's type shows, ResponseTransformer unwraps the HttpResult to its
        // PageData. AutoDispose ties the subscription to this fragment's lifecycle, so callbacks
        // stop once that scope ends.
        albumsObservable
                .compose(new ResponseTransformer<>())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<PageData<ArrayList<Album>>>() {
                    @Override
                    public void accept(PageData<ArrayList<Album>> pageData) throws Exception {
                        mSmtLayout.finishRefresh();
                        adapter.loadMoreComplete();
                        showContent();
                        // hasNext is stored before showAlbums runs, so showAlbums can end
                        // load-more on the last page.
                        hasNext = pageData.isHasNext();
                        showAlbums(pageData.getData());
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        // A failed MORE request undoes the increment made in requestData, so the
                        // next load-more asks for the same page again. For example, a failed
                        // request for page 3 returns pageNum to 2.
                        if (reqType == ReqType.MORE) pageNum--;
                        mSmtLayout.finishRefresh();
                        showContent();
                        adapter.loadMoreFail();
                        adapter.setEmptyView(getStatusLayoutManager().getEmptyLayout());
                        super.handleApiException(e);
                    }
                });
    }

    private void showAlbums(List<Album> albums) {
        // For a non-empty page, a refresh replaces the rows and turns off load-more when they
        // don't fill the screen, while a MORE page is appended.
        if (!albums.isEmpty()) {
            showContent();
            switch (reqType) {
                case INIT:
                case REFRESH:
                    adapter.setNewData(albums);
                    adapter.disableLoadMoreIfNotFullPage();
                    break;
                case MORE:
                    adapter.addData(albums);
                    break;
            }
            if (!hasNext) adapter.loadMoreEnd();
        } else {
            // For an empty page, a refresh clears the list and shows the empty layout; an empty
            // MORE page changes nothing.
            switch (reqType) {
                case INIT:
                case REFRESH:
                    adapter.setEmptyView(getStatusLayoutManager().getEmptyLayout());
                    adapter.setNewData(albums);
                    break;
                case MORE:
                    break;
            }
        }
    }

    private void initAdapter() {
        // The adapter gets this fragment's grandparent cast to SupportFragment. Under
        // CategoryMediaFragment inside PrivateZoneFragment, that is PrivateZoneFragment, so the
        // list must sit two fragment levels deep.
        adapter = new AlbumAdapter((SupportFragment) getParentFragment().getParentFragment(), albums);
        mRecyclerView.setAdapter(adapter);
        // The collect tab's rows are collected albums (STAR), as in SongListFragment; the history
        // tab's are played ones.
        adapter.setPlayScene(ctgTabType == FindCtgTabType.COLLECT ? PlayScene.STAR : PlayScene.HISTORY);
        adapter.setEditMode(true);
    }
}

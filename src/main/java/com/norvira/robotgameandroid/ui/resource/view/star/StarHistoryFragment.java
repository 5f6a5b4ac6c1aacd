/*
 * Lists the current user's play history through MediaListAdapter in its HISTORY scene. The records
 * are fetched from the data URL supplied by ServerUrls, once in onLazyInitView and again on retry.
 * Results are appended to the adapter, and the base status view shows content, empty or network
 * error. An EventMsg with id 4018 only redraws the existing rows and does not fetch again.
 */
package com.norvira.robotgameandroid.ui.resource.view.star;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.MediaListAdapter;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当前用户历史播放列表
 */
public class StarHistoryFragment extends BaseResourceFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The backing list passed to MediaListAdapter; it starts empty.
     */
    List<Media> mediaList = new ArrayList<>();
    private MediaListAdapter adapter;

    public static final StarHistoryFragment newInstance() {
        return new StarHistoryFragment();
    }

    @Override
    protected int getContentLayoutId() {
        // Shares its layout with StarMediaFragment, which binds the same recycler_view id.
        return R.layout.res_fragment_star_media;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        toolbarTitle.setText(R.string.res_title_history_record);
        setStatusDesc(getString(R.string.text_play_history_is_empty));
        // Loading is shown here because initStatusLayout does not show it itself; onRetryClick
        // shows it separately.
        showLoading();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        initAdapter();
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This is the only automatic fetch, so returning to the page does not reload the history.
        initStatusLayout();
    }

    private void initStatusLayout() {
        RetrofitHelper.create2(ResourceApi.class, ServerUrls.getInstance().getDataUrl()).getPlayRecords()
                .compose(new ResponseTransformer<ArrayList<Media>>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<ArrayList<Media>>() {
                    @Override
                    public void accept(ArrayList<Media> medias) throws Exception {
                        // addData appends to rows already present rather than replacing them. An
                        // empty result shows the history-empty text set in initViews.
                        if (medias.size() > 0) {
                            adapter.addData(medias);
                            showContent();
                        } else {
                            showEmpty();
                        }

                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        // The network-error state is shown before the base handler deals with the
                        // exception.
                        showNetworkError();
                        super.handleApiException(e);
                    }
                });
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        showLoading();
        initStatusLayout();
    }

    private void initAdapter() {
        adapter = new MediaListAdapter(this, mediaList);
        // The scene is set before the adapter is attached to the RecyclerView.
        adapter.setPlayScene(MediaListAdapter.PlayScene.HISTORY);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread. The base handler runs first, then id 4018 calls
     * notifyDataSetChanged so the rows redraw from the current list. Other ids get no further
     * handling here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg msg) {
        super.onEventMainThread(msg);
        switch (msg.getMsgId()) {
            case 4018:
                LogUtils2.printLog("StarHistoryFragment", "onEventMain() 播放列表有变化");
                adapter.notifyDataSetChanged();
                break;
        }
    }
}

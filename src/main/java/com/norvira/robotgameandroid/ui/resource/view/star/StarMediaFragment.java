/*
 * Shows the current user's favorite media through MediaListAdapter in its STAR scene.
 * getFavoriteMedias is fetched once in onLazyInitView and again on retry. On success, mediaList is
 * refilled in place and the adapter is notified, and the base status view shows content, empty or
 * network error. A main-thread EventMsg with id 4018 redraws the rows without fetching again.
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
 * 媒体收藏列表页面
 */
public class StarMediaFragment extends BaseResourceFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The adapter's backing list. initStatusLayout clears and refills this same object, so the
     * adapter sees the new rows once notified.
     */
    List<Media> mediaList = new ArrayList<>();
    private MediaListAdapter adapter;

    public static final StarMediaFragment newInstance() {
        return new StarMediaFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.res_fragment_star_media;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        toolbarTitle.setText(R.string.res_title_media_star);
        // Shown before the first fetch, since initStatusLayout does not show loading itself.
        showLoading();
        setStatusDesc(getString(R.string.text_star_media_is_empty));
        initAdapter();
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // The retry path shows loading itself before fetching again.
        showLoading();
        initStatusLayout();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initStatusLayout();
    }

    private void initStatusLayout() {
        RetrofitHelper.create3(ResourceApi.class).getFavoriteMedias()
                .compose(new ResponseTransformer<ArrayList<Media>>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)//当前页面做用域
                )).subscribe(new Consumer<ArrayList<Media>>() {
            @Override
            public void accept(ArrayList<Media> medias) throws Exception {
                // Called on the success path, before the result is examined.
                dismissLoadingDialog();
                if (medias.size() > 0) {
                    // Clearing and then adding keeps the same list object the adapter holds. For
                    // example, 5 old rows and 2 fetched items leave exactly 2. An empty result
                    // skips this step and keeps the old rows.
                    mediaList.clear();
                    mediaList.addAll(medias);
                    adapter.notifyDataSetChanged();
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

    /**
     * Overrides the base event handler and subscribes it for main-thread delivery. The base runs
     * first, then only id 4018 is handled, by redrawing the rows.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        super.onEventMainThread(msg);
        switch (msg.getMsgId()) {
            case 4018:
                LogUtils2.printLog("StarMediaFragment", "onEventMain() 播放列表有变化");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void initAdapter() {
        adapter = new MediaListAdapter(this, mediaList);
        // The STAR scene is set before the adapter is attached to the RecyclerView.
        adapter.setPlayScene(MediaListAdapter.PlayScene.STAR);
        mRecyclerView.setAdapter(adapter);
    }
}

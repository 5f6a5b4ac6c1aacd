/*
 * Shows the current user's favorite albums in a vertical list and opens an album's detail screen
 * when one is tapped. The list is fetched from getFavoriteAlbums each time the page becomes
 * visible, 100 ms later through refreshRunnable on the application handler, and again right away
 * on retry. initStatusLayout moves the base status view between loading, content, empty and
 * network error. The request is tied to this fragment's lifecycle through AutoDispose, and
 * onDestroy removes any refresh still queued.
 */
package com.norvira.robotgameandroid.ui.resource.view.star;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.StarAlbumAdapter;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑收藏列表页面
 */
public class StarAlbumFragment extends BaseResourceFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * This list is given to the adapter in initAdapter, and item clicks read albums from it by
     * position.
     */
    List<AlbumInfo> albumList = new ArrayList<>();
    private StarAlbumAdapter adapter;
    /**
     * Held as one field so onDestroy can remove this exact instance from the shared handler.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            initStatusLayout();
        }
    };

    public static final StarAlbumFragment newInstance() {
        return new StarAlbumFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.res_fragment_star_album;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The empty-state text is set before any load, so the first showEmpty already shows it.
        setStatusDesc(getString(R.string.text_album_star_is_empty));
        toolbarTitle.setText(R.string.res_titlr_album_star);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        initAdapter();
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    /**
     * Starts no load here, unlike the history and media screens; fetching is left to
     * onSupportVisible.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onSupportVisible() {
        // Reloads on every visibility, after a 100 ms delay on the application-wide handler. Two
        // onSupportVisible calls within 100 ms queue two separate loads.
        super.onSupportVisible();
        // 延迟刷新收藏列表
        MyApplication.getHandler().postDelayed(refreshRunnable, 100);
    }

    @Override
    protected void onRetryClick() {
        // A retry reloads at once, without the 100 ms delay used on visibility.
        super.onRetryClick();
        initStatusLayout();
    }

    private void initStatusLayout() {
        // Loading is requested on every call, including each refresh that follows a visibility
        // change.
        showLoading();
        // The reply passes through ResponseTransformer before reaching the consumer. AutoDispose
        // disposes the subscription when this fragment's lifecycle ends, so callbacks do not
        // arrive after that.
        RetrofitHelper.create3(ResourceApi.class).getFavoriteAlbums()
                .compose(new ResponseTransformer<ArrayList<AlbumInfo>>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)//当前页面做用域
                )).subscribe(new Consumer<ArrayList<AlbumInfo>>() {
            @Override
            public void accept(ArrayList<AlbumInfo> albumInfos) throws Exception {
                // A non-empty list replaces all of the adapter's rows. An empty list only switches
                // to the empty state. For example, 3 favorites followed by 0 on the next refresh
                // shows the empty state while the adapter still holds the 3 earlier albums.
                if (albumInfos.size() > 0) {
                    adapter.replaceData(albumInfos);
                    showContent();
                } else {
                    showEmpty();
                }
            }
        }, new ErrorHandler() {
            @Override
            public void handleApiException(ApiException e) {
                // The network-error state is shown first, then the base handler deals with the
                // exception.
                showNetworkError();
                super.handleApiException(e);
            }
        });
    }

    private void initAdapter() {
        adapter = new StarAlbumAdapter(albumList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The album id at the tapped position is turned into its String form for
                // AlbumFragment.newInstance.
                start(AlbumFragment.newInstance(albumList.get(position).getAlbumId() + ""));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is application-wide, so a refresh queued by onSupportVisible would otherwise
        // still run after this page is destroyed.
        MyApplication.getHandler().removeCallbacks(refreshRunnable);
    }
}

/*
 * Shows search results for the keyword passed to newInstance. After the enter animation it shows
 * loading and calls ResourceApi with fixed service and module parameters. Albums and media each
 * become at most one multi-type item in the adapter: two empty lists show the empty status, and
 * any results show the content. Status views cover contentView, and their empty text is set in
 * initViews. Request errors go to ErrorHandler, and AutoDispose ends the request with the
 * fragment's lifecycle.
 */
package com.norvira.robotgameandroid.ui.resource.view.search;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.SearchResultAdapter;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.bean.resource.entity.ResourceSearchResult;
import com.norvira.robotgameandroid.bean.resource.item.SearchAlbumItem;
import com.norvira.robotgameandroid.bean.resource.item.SearchMediaItem;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:搜索结果Fragment
 */
public class SearchResultFragment extends BaseCompatFragment {
    @BindView(R.id.cl_content)
    ConstraintLayout contentView;
    @BindView(R.id.tv_search_result)
    TextView mTvSearchResult;
    @BindView(R.id.rv_search_result)
    RecyclerView mRvSearchResult;
    /**
     * Read from the arguments in initViews; newInstance stores it under "keyword".
     */
    private String keyword;
    /**
     * Shared with resultAdapter, which holds at most two entries after one load: an album item,
     * then a media item.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    private SearchResultAdapter resultAdapter;

    public static SearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getStatusTargetView() {
        // Loading, empty and content states are drawn over this layout, not the whole fragment
        // view.
        return contentView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.res_fragment_search_result;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // getArguments is non-null when the fragment is built through newInstance, which always
        // sets a Bundle.
        keyword = getArguments().getString("keyword");
        resultAdapter = new SearchResultAdapter(this, items);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvSearchResult.setLayoutManager(manager);
        mRvSearchResult.setAdapter(resultAdapter);
        // The empty-state text is set before loading so showEmpty already has it.
        setStatusDesc(getString(R.string.res_text_search_result_is_empty));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The search starts only after the enter animation finishes, and the loading state covers
        // the wait.
        showLoading();
        loadResults(keyword);
    }

    private void loadResults(String keyword) {
        Map<String, String> parameters = new HashMap<>();
        // These two fixed entries go with every search; only the keyword changes between calls.
        parameters.put("service", "search_2x_media");
        parameters.put("module", "media");

        RetrofitHelper.create(ResourceApi.class).searchResources(keyword, parameters)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ResourceSearchResult>() {
                    @Override
                    public void accept(ResourceSearchResult result) throws Exception {
                        List<AlbumEntity> albums = result.getAlbums();
                        List<Media> medias = result.getMedias();
                        // For example, three albums and no media give one SearchAlbumItem, while
                        // zero of both shows the empty status and leaves items untouched.
                        if (albums.size() == 0 && medias.size() == 0) {
                            //显示空白占位图
                            showEmpty();
                        } else {
                            //显示搜索结果
                            if (albums.size() > 0) {
                                // One item wraps the whole album list, and the media below are
                                // wrapped the same way.
                                items.add(new SearchAlbumItem(albums));
                            }

                            if (medias.size() > 0) {
                                items.add(new SearchMediaItem(medias));
                            }
                            // The adapter is given the same items list it was built with.
                            resultAdapter.setNewData(items);
                            //隐藏占位图
                            showContent();
                        }
                    }
                }, new ErrorHandler());
    }
}

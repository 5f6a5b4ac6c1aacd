/*
 * Shows search results for the keyword it was created with, grouped into at most one album section
 * and one media section. initView reads the keyword from the arguments. onLazyInitView shows
 * loading and starts the AlbumApi search, and the response then selects the base fragment's empty,
 * content or error state. A retry searches again with the text currently in the parent's search
 * box, which may differ from the original keyword.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.search;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResultTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.SearchResultAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.bean.find.entity.Media;
import com.norvira.robotgameandroid.bean.find.entity.ResourceSearchResult;
import com.norvira.robotgameandroid.bean.find.item.SearchAlbumItem;
import com.norvira.robotgameandroid.bean.find.item.SearchMediaItem;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchResultFragment extends BaseCompatFragment {
    @BindView(R.id.tv_search_result)
    TextView mTvSearchResult;
    @BindView(R.id.rv_search_result)
    RecyclerView mRvSearchResult;
    @BindView(R.id.cl_content)
    ConstraintLayout contentView;

    private SearchResultAdapter resultAdapter;
    /**
     * The same list object is handed to the adapter. Sections are appended to it and never cleared
     * here.
     */
    private List<MultiItemEntity> resultItems = new ArrayList<>();
    /**
     * Keyword taken from the arguments; it is used only for the first search.
     */
    private String keyword;

    public static SearchResultFragment newInstance(String search) {

        Bundle args = new Bundle();
        // The key "keyword" must match the one initView reads back.
        args.putString("keyword", search);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.res_fragment_search_result;
    }

    /**
     * Hands cl_content to the base class as the content view for its state handling.
     */
    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        keyword = getArguments().getString("keyword");
        // The adapter receives the parent SearchMainFragment, cast to SupportFragment, rather than
        // this fragment.
        resultAdapter = new SearchResultAdapter((SupportFragment) getParentFragment(), resultItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvSearchResult.setLayoutManager(layoutManager);
        mRvSearchResult.setAdapter(resultAdapter);
        setEmptyText(getString(R.string.res_text_search_result_is_empty));
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading is shown before the request starts. The callback later replaces it with the
        // empty, content or error state.
        showLoading();
        searchResources(keyword);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        SearchMainFragment parentFragment = (SearchMainFragment) getParentFragment();
        if (parentFragment != null) {
            // A retry uses the parent's current text, not the stored keyword. Without a parent,
            // nothing is retried.
            searchResources(parentFragment.getEtSearch().getText().toString());
        }
    }

    private void searchResources(String keyword) {
        RetrofitClient.create(AlbumApi.class, ApiClient.getBaseUrl())
                .searchResource(keyword)
                .compose(new ResultTransformer<ResourceSearchResult>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ResourceSearchResult>() {
                    @Override
                    public void accept(ResourceSearchResult resourceSearchResult) throws Exception {
                        List<Album> albums = resourceSearchResult.getAlbums();
                        List<Media> medias = resourceSearchResult.getMedias();

                        // A null album or media list counts as empty. When both are empty, the
                        // empty state is shown and resultItems is left untouched.
                        if (albums == null) {
                            albums = new ArrayList<>();
                        }

                        if (medias == null) {
                            medias = new ArrayList<>();
                        }

                        if (albums.isEmpty() && medias.isEmpty()) {
                            showEmpty();
                            return;
                        }

                        // Each non-empty list becomes one section item. For example, 3 albums and
                        // 0 media give a single SearchAlbumItem holding all 3.
                        if (albums.size() > 0) {
                            SearchAlbumItem albumItem = new SearchAlbumItem(albums);
                            resultItems.add(albumItem);
                        }

                        if (medias.size() > 0) {
                            SearchMediaItem mediaItem = new SearchMediaItem(medias);
                            resultItems.add(mediaItem);
                        }

                        // The same list is passed back to the adapter before switching to the
                        // content state.
                        resultAdapter.setNewData(resultItems);
                        showContent();
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        SearchResultFragment.this.showError();
                    }
                });

    }
}

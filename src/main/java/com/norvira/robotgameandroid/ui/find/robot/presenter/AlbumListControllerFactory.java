/*
 * Pages through albums for one tag or category and hands them to the view. The filter fields are
 * set through the setters and read by buildParams on every request. refresh always asks for page 1
 * and replaces the list, while loadMore asks for the page after pageNum and appends to it. The
 * model built in getModel sends each parameter map to AlbumApi.getAlbumList. pageNum and hasMore
 * change only in success callbacks, and onAttached resets them.
 */
package com.norvira.robotgameandroid.ui.find.robot.presenter;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.base.PageData;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.find.robot.contract.albumlist.AlbumListController;
import com.norvira.robotgameandroid.ui.find.robot.contract.albumlist.AlbumListPresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of an album list (AlbumListFragment), with its model on AlbumApi.getAlbumList. Pages
 * count from 1; the rank order and the tag apply to the next request.
 */
public class AlbumListControllerFactory extends AlbumListPresenter {

    /**
     * Sent as pageSize on every request; hasMore comes from the server's hasNext flag, not from
     * comparing the returned count with 20.
     */
    static final int PAGE_SIZE = 20;

    private String stage;
    private int tagId;
    private String tagName;
    private int rankType = 1;
    /** The last page loaded; 0 before the first. */
    private int pageNum;
    /**
     * Stays true until a successful page reports otherwise; failed requests leave it as it was.
     */
    private boolean hasMore = true;

    public static AlbumListControllerFactory newInstance() {
        return new AlbumListControllerFactory();
    }

    @Override
    public AlbumListController getModel() {
        return new AlbumListController() {
            @Override
            public Observable<PageData<ArrayList<Album>>> loadAlbums(Map<String, String> params) {
                return RetrofitHelper.create(AlbumApi.class, ApiClient.getBaseUrl())
                        .getAlbumList(params)
                        .compose(new ResponseTransformer<PageData<ArrayList<Album>>>());
            }
        };
    }

    @Override
    public void onAttached() {
        // With pageNum back at 0, a loadMore before any refresh asks for page 0 + 1 = 1.
        pageNum = 0;
        hasMore = true;
    }

    @Override
    public void setStage(String stage) {
        this.stage = stage;
    }

    @Override
    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public void refresh() {
        disposables.add(model.loadAlbums(buildParams(1))
                .subscribe(page -> {
                    // Set to 1 rather than incremented: after pages 1 to 3 were loaded, a refresh
                    // makes the next loadMore ask for page 2 again.
                    pageNum = 1;
                    hasMore = page.isHasNext();
                    view.showContent();
                    // A null data list still reaches the view as an empty list, so the old content
                    // is replaced.
                    view.showAlbums(page.getData() != null ? page.getData() : new ArrayList<Album>());
                    view.updateLoadMoreState(true, hasMore);
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        view.updateLoadMoreState(false, hasMore);
                        view.showNetworkError();
                    }
                }));
    }

    @Override
    public void loadMore() {
        // pageNum grows only on success, so after page 2 a failed request for page 3 leaves
        // pageNum at 2 and the next call asks for page 3 again.
        disposables.add(model.loadAlbums(buildParams(pageNum + 1))
                .subscribe(page -> {
                    pageNum++;
                    hasMore = page.isHasNext();
                    // A page with null data appends nothing but still counts as loaded.
                    if (page.getData() != null) {
                        view.appendAlbums(page.getData());
                    }
                    view.updateRefreshState(true);
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        view.updateRefreshState(false);
                    }
                }));
    }

    /**
     * The id goes as "categoryId" for the SUB_CATEGORY stage and as "tagId" otherwise.
     */
    Map<String, String> buildParams(int page) {
        Map<String, String> params = new HashMap<>();
        // Calling equals on the constant handles a null stage. Stage SUB_CATEGORY with tagId 7
        // gives categoryId=7, and any other stage gives tagId=7.
        params.put("SUB_CATEGORY".equals(stage) ? "categoryId" : "tagId", String.valueOf(tagId));
        params.put("rankType", String.valueOf(rankType));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // For example, buildParams(3) with tagId 7, rankType 1 and a null stage gives tagId=7,
        // rankType=1, pageSize=20, pageNum=3.
        params.put("pageNum", String.valueOf(page));
        return params;
    }
}

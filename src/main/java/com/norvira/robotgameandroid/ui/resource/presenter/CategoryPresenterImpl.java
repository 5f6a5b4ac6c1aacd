/*
 * Presenter for a category screen with two tag rows and a paged album list. onAttached builds
 * three list sections from lists this class owns; fetchData refills the tags, then loads the first
 * album page in one chain; loadMore appends later pages using lastAlbumId and hasMore as the
 * cursor. These lists are only cleared and refilled, never replaced, so the instances given to the
 * sections stay the ones updated. setCategoryId and setTagId only store values that the next fetch
 * uses.
 */
package com.norvira.robotgameandroid.ui.resource.presenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryAlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.TagEntity;
import com.norvira.robotgameandroid.bean.resource.item.CategoryAlbumsItem;
import com.norvira.robotgameandroid.bean.resource.item.SubTagItem;
import com.norvira.robotgameandroid.bean.resource.item.TopTagItem;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.resource.contract.CategoryContract;
import com.norvira.robotgameandroid.ui.resource.model.CategoryModelImpl;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenterImpl extends CategoryContract.CategoryPresenter {
    /**
     * Starts as "all", which is sent to the server until setTagId changes it.
     */
    private String tagId = "all";
    private String categoryId;
    /**
     * Paging cursor; null until the first page loads, which makes loadMore report no more data.
     */
    private String lastAlbumId;
    /**
     * Starts true so the first loadMore is not blocked before any response arrives.
     */
    private boolean hasMore = true;

    private CategoryAlbumsItem albumsItem;

    private List<MultiItemEntity> items = new ArrayList<>();
    private List<AlbumEntity> albums = new ArrayList<>();

    private List<TagEntity> topTags = new ArrayList<>();
    private List<TagEntity> subTags = new ArrayList<>();

    public static CategoryPresenterImpl newInstance() {
        return new CategoryPresenterImpl();
    }

    @Override
    public CategoryContract.CategoryModel getModel() {
        return CategoryModelImpl.newInstance();
    }

    /**
     * Adds the three sections in a fixed order: top tags, sub tags, albums. Calling this twice
     * would add them twice.
     */
    @Override
    public void onAttached() {
        items.add(new TopTagItem(topTags));
        items.add(new SubTagItem(subTags));

        albumsItem = new CategoryAlbumsItem(albums);
        items.add(albumsItem);
    }

    /**
     * Replaces the album list with the first page instead of appending, so fetchData works as a
     * full refresh.
     */
    private void onAlbumsLoaded(CategoryAlbumBean categoryAlbumBean) {
        albums.clear();
        albums.addAll(categoryAlbumBean.getAlbums());
        // A last id of 42 becomes the cursor "42".
        lastAlbumId = categoryAlbumBean.getLastId() + "";
        hasMore = categoryAlbumBean.isHasMore();
        view.notifyDataChanged();
    }

    @Override
    public void fetchData() {
        LogUtils2.log("ResourceCategoryPresenter", "fetchDataFromServer()");
        // Tags are loaded first; the albums request starts only after the tag response, and an
        // error in either reaches the same error handler.
        disposables.add(model.fetchTags(categoryId)
                .doOnNext(categoryTagBean -> {
                    topTags.clear();
                    subTags.clear();
                    topTags.addAll(categoryTagBean.getTopTag());
                    subTags.addAll(categoryTagBean.getSubTag());
                })
                .flatMap(categoryTagBean -> model.fetchAlbums(categoryId, tagId, ""))
                .subscribe(categoryAlbumBean -> {
                    // The status layout is set up before the data is applied and the content
                    // shown.
                    view.initStatusLayout();
                    onAlbumsLoaded(categoryAlbumBean);
                    view.showContent();
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException apiException) {
                        view.showNetworkError();
                        super.handleApiException(apiException);
                    }
                }));
    }

    @Override
    public void loadMore() {
        // Stops when the server said there is no more, or before any page has set a cursor; the
        // view gets hasMore false with success true.
        if (!hasMore || TextUtils.isEmpty(lastAlbumId)) {
            view.setLoadMoreState(false, true);
            LogUtils2.log("ResourceCategoryPresenter", "onLoadMoreRequested() 没有更多数据");
            return;
        }
        LogUtils2.log("ResourceCategoryPresenter", "onLoadMoreRequested() mLastAlbumID == " + lastAlbumId + "mCurrentTagId == " + tagId);

        disposables.add(model.fetchAlbums(categoryId, tagId, lastAlbumId)
                .subscribe(new Consumer<CategoryAlbumBean>() {
                    @Override
                    public void accept(CategoryAlbumBean categoryAlbumBean) throws Exception {
                        // The cursor and hasMore are updated even when the page is empty, so an
                        // empty last page still ends paging.
                        lastAlbumId = categoryAlbumBean.getLastId() + "";
                        hasMore = categoryAlbumBean.isHasMore();
                        List<AlbumEntity> temp = categoryAlbumBean.getAlbums();
                        // An empty or null page is not appended and causes no redraw.
                        if (temp != null && temp.size() > 0) {
                            //Refresh data
                            albums.addAll(temp);
                            LogUtils2.log("ResourceCategoryPresenter", "run() albums.size() == " + temp.size());
                            view.notifyDataChanged();
                        }
                        view.setLoadMoreState(hasMore, true);
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException apiException) {
                        super.handleApiException(apiException);
                        // hasMore keeps its old value, so a failed page can be requested again
                        // with the same cursor.
                        view.setLoadMoreState(hasMore, false);
                    }
                }));
    }

    /**
     * Returns the live list, not a copy; it is filled only after onAttached.
     */
    public List<MultiItemEntity> getItems() {
        return items;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Only stores the id; it takes effect on the next fetchData or loadMore, and the cursor is not
     * reset here.
     */
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}

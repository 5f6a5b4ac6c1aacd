package com.norvira.robotgameandroid.ui.find.robot.contract.albumlist;

import com.norvira.newspeciessdk.mvp.BasePresenter;

/**
 * Presenter of an album list: which tag or category, which rank order, and the paging.
 */
public abstract class AlbumListPresenter extends BasePresenter<AlbumListController, AlbumListView> {

    /**
     * "SUB_CATEGORY" when the id is a category's, "SUB_TAG" (or anything else) when it is a tag's.
     */
    public abstract void setStage(String stage);

    public abstract void setTagId(int tagId);

    public abstract void setTagName(String tagName);

    /**
     * @param rankType 1 comprehensive, 2 play count, 3 update time
     */
    public abstract void setRankType(int rankType);

    /**
     * Loads the first page again.
     */
    public abstract void refresh();

    /**
     * Loads the page after the last one loaded.
     */
    public abstract void loadMore();

    public abstract boolean hasMoreData();
}

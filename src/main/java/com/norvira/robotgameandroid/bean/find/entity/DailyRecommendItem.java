/*
 * Wraps an SDK AlbumList as one multi-type list row reporting item type 102; the constructor
 * stores the given list, and the setter can replace it later.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

public class DailyRecommendItem implements MultiItemEntity {
    private AlbumList mAlbumList;

    public AlbumList getAlbumList() {
        return mAlbumList;
    }

    public DailyRecommendItem(AlbumList albumList) {
        mAlbumList = albumList;
    }

    public void setAlbumList(AlbumList albumList) {
        mAlbumList = albumList;
    }

    @Override
    public int getItemType() {
        return 102;
    }
}

/*
 * Holds a list of Album objects as a single multi-type list entry, so a whole group of albums
 * becomes one row instead of one row per album.
 */
package com.norvira.robotgameandroid.bean.find.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.find.category.Album;

import java.util.List;

/**
 * 搜索专辑的部分
 */

public class SearchAlbumItem implements MultiItemEntity{

    private List<Album> mAlbumList;

    public SearchAlbumItem(List<Album> albumList) {
        // The list is kept as passed, so later changes to it are seen through getAlbumList.
        mAlbumList = albumList;
    }

    public List<Album> getAlbumList() {
        return mAlbumList;
    }

    @Override
    public int getItemType() {
        return 8;
    }
}

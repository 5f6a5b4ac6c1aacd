/*
 * Holds a list of albums as a single row of a multi-type list adapter, keeping the given list by
 * reference.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;

import java.util.List;

public class SearchAlbumItem implements MultiItemEntity {

    private List<AlbumEntity> mAlbumList;

    public List<AlbumEntity> getAlbumList() {
        return mAlbumList;
    }

    public SearchAlbumItem(List<AlbumEntity> albumList) {
        mAlbumList = albumList;
    }

    @Override
    public int getItemType() {
        // Type 8 selects the album result view.
        return 8;
    }
}

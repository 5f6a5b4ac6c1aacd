/*
 * Carries a list of albums as a single adapter row, holding the given list by reference.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;

import java.util.List;

public class CategoryAlbumsItem implements MultiItemEntity {

    private List<AlbumEntity> mAlbums;

    public CategoryAlbumsItem(List<AlbumEntity> albums) {
        mAlbums = albums;
    }

    public List<AlbumEntity> getAlbums() {
        return mAlbums;
    }

    @Override
    public int getItemType() {
        // Type 7 selects the category-album view.
        return 7;
    }

}

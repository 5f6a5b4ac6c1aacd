/*
 * Wraps the boutique album list as a single row of a multi-type list adapter; the list is kept by
 * reference, not copied.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;

import java.util.List;

public class BoutiqueResourceItem implements MultiItemEntity {

    private List<AlbumEntity> mBoutiqueAlbums;

    public BoutiqueResourceItem(List<AlbumEntity> boutiqueAlbums) {
        mBoutiqueAlbums = boutiqueAlbums;
    }

    public List<AlbumEntity> getBoutiqueAlbums() {
        return mBoutiqueAlbums;
    }

    @Override
    public int getItemType() {
        // Type 4 marks the boutique row.
        return 4;
    }
}

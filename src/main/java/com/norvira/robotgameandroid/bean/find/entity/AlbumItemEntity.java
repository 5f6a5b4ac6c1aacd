/*
 * Wraps an SDK Album as a SearchData row that reports adapter item type 103.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.ximalaya.ting.android.opensdk.model.album.Album;

/** 专辑 */
public class AlbumItemEntity extends SearchData {
    private Album mAlbum;

    public AlbumItemEntity(Album album) {
        mAlbum = album;
    }

    public Album getAlbum() {
        return mAlbum;
    }

    public void setAlbum(Album album) {
        mAlbum = album;
    }

    @Override
    public int getItemType() {
        return 103;
    }
}

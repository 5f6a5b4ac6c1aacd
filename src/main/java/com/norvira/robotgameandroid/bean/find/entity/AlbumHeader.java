package com.norvira.robotgameandroid.bean.find.entity;

import com.norvira.robotgameandroid.bean.find.category.Album;

/**
 * Header part of an album page: the album itself.
 */
public class AlbumHeader {
    private Album album;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }
}

/*
 * Pairs an album header with one page of its Media list for the playing screen. Unlike
 * AlbumDetail, the only constructor takes both values, and it stores the references as given.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.norvira.robotgameandroid.bean.base.PageData;

import java.util.List;

public class PlayingData {
    private AlbumHeader mAlbumHeader;

    private PageData<List<Media>> pageData;

    public PlayingData(AlbumHeader albumHeader, PageData<List<Media>> pageData) {
        mAlbumHeader = albumHeader;
        this.pageData = pageData;
    }

    public AlbumHeader getAlbumHeader() {
        return mAlbumHeader;
    }

    public void setAlbumHeader(AlbumHeader albumHeader) {
        mAlbumHeader = albumHeader;
    }

    public PageData<List<Media>> getPageData() {
        return pageData;
    }

    public void setPageData(PageData<List<Media>> pageData) {
        this.pageData = pageData;
    }
}

/*
 * Pairs an album's header with one page of its Media list so both can travel as a single result.
 * The no-argument constructor leaves both null; the two-argument one stores the given references
 * as they are.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.norvira.robotgameandroid.bean.base.PageData;

import java.util.List;

public class AlbumDetail {
    private AlbumHeader mAlbumHeader;

    private PageData<List<Media>> mPageData;

    public AlbumDetail() {
    }

    public AlbumDetail(AlbumHeader albumHeader, PageData<List<Media>> pageData) {
        mAlbumHeader = albumHeader;
        mPageData = pageData;
    }

    public AlbumHeader getAlbumHeader() {
        return mAlbumHeader;
    }

    public void setAlbumHeader(AlbumHeader albumHeader) {
        mAlbumHeader = albumHeader;
    }

    public PageData<List<Media>> getPageData() {
        return mPageData;
    }

    public void setPageData(PageData<List<Media>> pageData) {
        mPageData = pageData;
    }
}

/*
 * Describes where to navigate: an H5 URL, a native page name, and the album and media ids that
 * page may need. The five constants hold the native page names as strings; this class stores
 * nativePageName without checking it against them, so any string can be set. mediaId defaults to
 * 0, and the string fields stay null until set.
 */
package com.norvira.robotgameandroid.bean.find.entity;

public class PageContent {

    public static final String ALBUM_DETAIL_PAGE = "AlbumDetailPage";//专辑页面
    public static final String MEDIA_PLAY_PAGE = "MediaPlayPage";//播放页面
    public static final String LESSON_DETAIL_PAGE = "LessonDetailPage";//课程页面
    public static final String LESSON_CALENDAR_PAGE = "LessonCalendarPage";//课表页面
    public static final String H5_PAGE = "H5Page";//H5页面


    private String h5Url;
    private String nativePageName;
    private String albumId;
    private int mediaId;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getNativePageName() {
        return nativePageName;
    }

    public void setNativePageName(String nativePageName) {
        this.nativePageName = nativePageName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }
}

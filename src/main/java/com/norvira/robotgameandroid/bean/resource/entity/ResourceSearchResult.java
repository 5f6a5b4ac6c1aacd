/*
 * Search results split into matching albums and single medias; either list stays null when the
 * data omits it.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import java.util.List;

/**
 * 搜索结果：匹配的专辑和单个音视频
 */
public class ResourceSearchResult {

    private List<AlbumEntity> albums;
    private List<Media> medias;

    public List<AlbumEntity> getAlbums() {
        return albums;
    }

    public List<Media> getMedias() {
        return medias;
    }
}

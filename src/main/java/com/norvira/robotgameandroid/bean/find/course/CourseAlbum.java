/*
 * Pairs an album's header data with its full track list as one reply object; both fields are plain
 * references, set without copying.
 */
package com.norvira.robotgameandroid.bean.find.course;

import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.bean.find.entity.Media;

import java.util.List;

/**
 * A course album with all its media.
 */
public class CourseAlbum {
    private Album album;
    private List<Media> medias;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Media> getMedias() {
        return medias;
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }
}

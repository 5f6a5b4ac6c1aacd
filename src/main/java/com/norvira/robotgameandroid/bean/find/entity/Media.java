/*
 * Mutable holder for one track: ids, name, stream address, provider and a favourite flag, each
 * with an unchecked setter.
 */
package com.norvira.robotgameandroid.bean.find.entity;

/**
 * One track of an album as the find services return it. playSource is the address the local
 * player streams.
 */
public class Media {
    private int id;
    /**
     * Id of the album the track belongs to, comparable with Album ids.
     */
    private int albumId;
    private String name;
    private String playSource;
    private Source source;
    /**
     * Defaults to false; setFavorite changes only this object, not the record on the server.
     */
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String toString() {
        // Leaves out playSource, source and favorite, so logs show only identity and name.
        return "Media{id=" + id + ", albumId=" + albumId + ", name='" + name + "'}";
    }
}

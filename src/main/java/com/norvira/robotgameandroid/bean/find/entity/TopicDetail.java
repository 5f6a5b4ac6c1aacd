package com.norvira.robotgameandroid.bean.find.entity;

import com.norvira.robotgameandroid.bean.find.category.Album;

import java.util.List;

/**
 * A topic: its name and its albums in the order asked for.
 */
public class TopicDetail {
    private String name;
    private List<Album> albums;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }
}

/*
 * Plain mutable holder for one album: every field has a getter and a matching setter with no
 * checks, so any caller can overwrite values in place.
 */
package com.norvira.robotgameandroid.bean.find.category;

import com.norvira.robotgameandroid.bean.find.entity.Source;

import java.util.List;

/**
 * An album as the find services return it: header texts, cover, provider and age tags.
 * showPlayCount is the play count already formatted by the server.
 */
public class Album {
    private int id;
    private String name;
    private String description;
    private String imageUrl;
    /**
     * Track count kept as a raw int.
     */
    private int singleCount;
    /**
     * Display text, not a number, so it is shown as given and cannot be summed or sorted
     * numerically without parsing.
     */
    private String showPlayCount;
    /**
     * Stays null unless set, so callers check it before reading the provider's name or sdk type.
     */
    private Source source;
    /**
     * Stays null, not empty, unless a list is set or parsed in.
     */
    private List<TagBean> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSingleCount() {
        return singleCount;
    }

    public void setSingleCount(int singleCount) {
        this.singleCount = singleCount;
    }

    public String getShowPlayCount() {
        return showPlayCount;
    }

    public void setShowPlayCount(String showPlayCount) {
        this.showPlayCount = showPlayCount;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    /**
     * Stores the given list itself without copying, so later changes to that list show through
     * getTags.
     */
    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }
}

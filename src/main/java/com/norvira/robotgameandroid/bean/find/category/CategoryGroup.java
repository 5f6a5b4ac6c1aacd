package com.norvira.robotgameandroid.bean.find.category;

import java.util.ArrayList;

/**
 * A tag group or a category of the find tab: its id, name and the tags (or sub-categories) under
 * it.
 */
public class CategoryGroup {
    private int id;
    private String name;
    private ArrayList<TagBean> tags;
    /**
     * "SUB_TAG" for a tag group, "SUB_CATEGORY" for a category: how its detail page lists albums.
     */
    private String stage;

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

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagBean> tags) {
        this.tags = tags;
    }

    public String getStage() {
        return stage;
    }
}

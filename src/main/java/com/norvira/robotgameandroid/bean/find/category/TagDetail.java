package com.norvira.robotgameandroid.bean.find.category;

import java.util.ArrayList;

/**
 * The tags of a tag group, or the sub-categories of a category; the server fills the one that
 * matches the stage asked for.
 */
public class TagDetail {
    private ArrayList<TagBean> tags;
    private ArrayList<TagBean> categorySubs;

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagBean> tags) {
        this.tags = tags;
    }

    public ArrayList<TagBean> getCategorySubs() {
        return categorySubs;
    }

    public void setCategorySubs(ArrayList<TagBean> categorySubs) {
        this.categorySubs = categorySubs;
    }
}

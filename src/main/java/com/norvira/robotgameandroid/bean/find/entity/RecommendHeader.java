package com.norvira.robotgameandroid.bean.find.entity;

/**
 * Title row of a recommendation section.
 */
public class RecommendHeader {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

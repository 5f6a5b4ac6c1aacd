/*
 * Groups category data for a browse screen into two lists of CategoryGroup, a tag-group list and a
 * category list, set and read independently; either may be null until set.
 */
package com.norvira.robotgameandroid.bean.find.category;

import java.util.List;

public class FindCategory {
    private List<CategoryGroup> tagGroup;
    private List<CategoryGroup> category;

    public List<CategoryGroup> getTagGroup() {
        return tagGroup;
    }

    public void setTagGroup(List<CategoryGroup> tagGroup) {
        this.tagGroup = tagGroup;
    }

    public List<CategoryGroup> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryGroup> category) {
        this.category = category;
    }
}

/*
 * Presents the category list as one row of a multi-type list adapter. The adapter reads the list
 * through the getter and picks the layout from getItemType.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryResourceEntity;

import java.util.List;

public class CategoryResourceItem implements MultiItemEntity {

    private List<CategoryResourceEntity> mCategoryResourceEntityList;

    public List<CategoryResourceEntity> getCategoryResourceEntityList() {
        return mCategoryResourceEntityList;
    }

    public CategoryResourceItem(List<CategoryResourceEntity> categoryResourceEntityList) {
        mCategoryResourceEntityList = categoryResourceEntityList;

    }

    @Override
    public int getItemType() {
        // Type 2 marks the category row.
        return 2;
    }
}

/*
 * Carries no data; it only reports view type 101 to the adapter.
 */
package com.norvira.robotgameandroid.bean.find.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ResourceCategoryItem implements MultiItemEntity{

    @Override
    public int getItemType() {
        return 101;
    }
}

/*
 * Group-level row for an expandable multi-type list. It always reports item type TYPE_GROUP and
 * level 0, and the adapter library's expandable base class holds its sub-items.
 */
package com.norvira.robotgameandroid.bean.base;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonGroup extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {


    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    @Override
    public int getItemType() {
        return TYPE_GROUP;
    }

    @Override
    public int getLevel() {
        // Level 0 places this item at the top of the expandable hierarchy.
        return 0;
    }
}

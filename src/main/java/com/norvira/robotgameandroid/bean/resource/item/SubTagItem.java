/*
 * Wraps the given TagEntity list as a sub-tag row of a multi-type list adapter.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.TagEntity;

import java.util.List;

public class SubTagItem implements MultiItemEntity {

    private List<TagEntity> mSubTags;

    public SubTagItem(List<TagEntity> subTags) {
        mSubTags = subTags;
    }

    public List<TagEntity> getSubTags() {
        return mSubTags;
    }

    @Override
    public int getItemType() {
        // Type 6 separates this row from the top-tag row, which uses 5.
        return 6;
    }
}

/*
 * Wraps the given TagEntity list as a top-tag row of a multi-type list adapter.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.TagEntity;

import java.util.List;

public class TopTagItem implements MultiItemEntity {

    private List<TagEntity> mTopTags;

    public TopTagItem(List<TagEntity> topTags) {
        mTopTags = topTags;
    }

    public List<TagEntity> getTopTags() {
        return mTopTags;
    }

    @Override
    public int getItemType() {
        // Type 5 keeps this row apart from sub tags, which use 6.
        return 5;
    }
}

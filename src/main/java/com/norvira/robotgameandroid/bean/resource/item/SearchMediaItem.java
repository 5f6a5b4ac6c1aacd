/*
 * Holds a list of Media objects as one row of a multi-type list adapter, keeping the given list by
 * reference.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.Media;

import java.util.List;

public class SearchMediaItem implements MultiItemEntity {

    private List<Media> mMediaList;

    public SearchMediaItem(List<Media> mediaList) {
        mMediaList = mediaList;
    }

    public List<Media> getMediaList() {
        return mMediaList;
    }

    @Override
    public int getItemType() {
        // Type 9 selects the media result view.
        return 9;
    }
}

/*
 * Holds a list of Media objects as a single multi-type list entry, so a whole group of media
 * becomes one row instead of one row per media.
 */
package com.norvira.robotgameandroid.bean.find.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.find.entity.Media;

import java.util.List;

/**
 * 搜索媒体的部分
 */

public class SearchMediaItem implements MultiItemEntity{

    private List<Media> mMediaList;

    public SearchMediaItem(List<Media> mediaList) {
        mMediaList = mediaList;
    }

    public List<Media> getMediaList() {
        return mMediaList;
    }

    @Override
    public int getItemType() {
        // The adapter matches code 9 to choose the layout for this entry.
        return 9;
    }

}

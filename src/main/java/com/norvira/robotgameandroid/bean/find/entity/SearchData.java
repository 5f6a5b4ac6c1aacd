/*
 * Common base for search rows; AlbumItemEntity returns 103, TrackItemEntity 104.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class SearchData implements MultiItemEntity {
}

package com.norvira.robotgameandroid.bean.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 空白区域
 */

public class PersonalEmptyItem implements MultiItemEntity {

    /**
     * Type 11 marks an empty spacer row. Content rows use 10.
     */
    @Override
    public int getItemType() {
        return 11;
    }
}

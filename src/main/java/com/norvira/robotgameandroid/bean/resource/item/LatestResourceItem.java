/*
 * Groups the latest-resource entries into one row of a multi-type list adapter. It stores the
 * given list by reference, so later changes to that list show through.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.LatestResourceEntity;

import java.util.List;

public class LatestResourceItem implements MultiItemEntity {

    private List<LatestResourceEntity> mLatestResourceEntityList;

    public LatestResourceItem(List<LatestResourceEntity> latestResourceEntityList) {
        mLatestResourceEntityList = latestResourceEntityList;
    }

    public List<LatestResourceEntity> getLatestResourceEntityList() {
        return mLatestResourceEntityList;
    }

    @Override
    public int getItemType() {
        // Type 3 selects the latest-resource view.
        return 3;
    }
}

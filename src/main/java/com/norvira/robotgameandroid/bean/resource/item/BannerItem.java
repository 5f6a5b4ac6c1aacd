/*
 * Wraps a list of banners as one row of a multi-type list adapter, where the value from
 * getItemType picks the view.
 */
package com.norvira.robotgameandroid.bean.resource.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.BannerEntity;

import java.util.List;

public class BannerItem implements MultiItemEntity {

    private List<BannerEntity> mBannerEntityList;

    public BannerItem(List<BannerEntity> bannerEntityList) {
        mBannerEntityList = bannerEntityList;
    }

    public List<BannerEntity> getBannerEntityList() {
        return mBannerEntityList;
    }

    @Override
    public int getItemType() {
        // Type 1; each item class in this package returns a distinct constant from 1 to 9.
        return 1;
    }
}

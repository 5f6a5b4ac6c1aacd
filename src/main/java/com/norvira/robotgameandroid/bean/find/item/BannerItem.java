/*
 * Wraps one BannerModel as an entry for a multi-type list adapter, which calls getItemType to
 * choose the layout for each entry.
 */
package com.norvira.robotgameandroid.bean.find.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.find.entity.BannerModel;

public class BannerItem implements MultiItemEntity {

    private BannerModel mBannerModel;

    public BannerItem(BannerModel bannerModel) {
        this.mBannerModel = bannerModel;
    }

    public BannerModel getBannerModel() {
        return mBannerModel;
    }

    public void setBannerModel(BannerModel bannerModel) {
        this.mBannerModel = bannerModel;
    }

    @Override
    public int getItemType() {
        // Code 100 must stay distinct from the other item type codes shown in the same list.
        return 100;
    }
}

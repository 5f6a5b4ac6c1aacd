/*
 * A banner row for a list, holding a background image URL, a foreground image URL and a list of
 * BannerEntity items. It reports adapter item type 1 so a multi-type adapter can pick the banner
 * layout for it; every field stays null until set.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.bean.resource.entity.BannerEntity;

import java.util.List;

public class RecommendBanner implements MultiItemEntity {
    private String bgImageUrl;
    private String fgImageUrl;
    private List<BannerEntity> banners;

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getFgImageUrl() {
        return fgImageUrl;
    }

    public void setFgImageUrl(String fgImageUrl) {
        this.fgImageUrl = fgImageUrl;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemType() {
        // Type 1 must not collide with the other item types used in the same adapter.
        return 1;
    }
}

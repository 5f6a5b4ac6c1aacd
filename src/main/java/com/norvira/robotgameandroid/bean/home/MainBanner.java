/*
 * Holds the home page banners; each BannersBean supplies an image address, the page to open on tap
 * and that page's title.
 */
package com.norvira.robotgameandroid.bean.home;

import java.util.List;

/**
 * 首页 banner 列表
 */
public class MainBanner {

    /**
     * Stays null unless the data supplies a banner list.
     */
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    /**
     * 一个 banner：icon 为图片地址，href 为点击后打开的网页，name 为网页标题
     */
    public static class BannersBean {

        private String name;
        private String icon;
        private String href;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getHref() {
            return href;
        }
    }
}

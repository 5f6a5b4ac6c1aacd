/*
 * Integer codes that tell item kinds apart, from banners and resource lists to category tags,
 * album lists and search hits. The values 1 to 9 are distinct, so one int field can hold any of
 * them.
 */
package com.norvira.robotgameandroid.bean.resource.item;

/**
 * 各种item的不同类型
 */
public class ItemType {

    public static final int BANNER = 1;                         //banner
    public static final int CATEGORY_RESOURCE = 2;              //栏目
    public static final int LATEST_RESOURCE = 3;                //最新资源
    public static final int BOUTIQUE_RESOURCE = 4;              //精选资源

    public static final int CATEGORY_TOP_TAG = 5;               //一级分类标签
    public static final int CATEGORY_SUB_TAG = 6;               //二级分类标签
    public static final int CATEGORY_ALBUMS = 7;                //分类对应的专辑列表

    public static final int SEARCH_ALBUMS = 8;                  //与搜索词匹配的专辑
    public static final int SEARCH_MEDIAS = 9;                  //与搜索词匹配的单个媒体

}

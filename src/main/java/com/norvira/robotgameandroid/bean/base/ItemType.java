/*
 * Integer view-type ids 1 to 11 for list rows. They cover the banner and resource sections,
 * category tags and albums, search albums and media, and personal-page rows including an empty
 * one. Keep each value distinct when adding a row type.
 */
package com.norvira.robotgameandroid.bean.base;

public class ItemType {

    public static final int BANNER = 1;
    public static final int CATEGORY_RESOURCE = 2;
    public static final int LATEST_RESOURCE = 3;
    public static final int BOUTIQUE_RESOURCE = 4;
    public static final int CATEGORY_TOP_TAG = 5;
    public static final int CATEGORY_SUB_TAG = 6;
    public static final int CATEGORY_ALBUMS = 7;
    public static final int SEARCH_ALBUMS = 8;
    public static final int SEARCH_MEDIAS = 9;
    public static final int PERSONAL_ITEM = 10;
    public static final int PERSONAL_EMPTY = 11;

}

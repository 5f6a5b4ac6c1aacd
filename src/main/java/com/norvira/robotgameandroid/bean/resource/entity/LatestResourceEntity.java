/*
 * Holds one entry of a latest-resource list as a Realm-stored record with plain accessors;
 * ResourceMainHead keeps these in its latest list.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class LatestResourceEntity extends RealmObject {

    /**
     * The image URL serves as the primary key, so two entries sharing a URL collide on one Realm
     * row.
     */
    @PrimaryKey
    private String imgUrl;
    /**
     * Realm ignores this field, so the value lives only on the in-memory object and reads back as
     * 0 from a stored copy.
     */
    @Ignore
    private int serier;
    private String name;
    private int albumId;
    private String lang;
    private int categoryId;
    private int order;
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSerier() {
        return serier;
    }

    public void setSerier(int serier) {
        this.serier = serier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}

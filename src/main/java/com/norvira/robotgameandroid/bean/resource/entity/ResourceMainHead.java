/*
 * Stores the head block of the resource home page in Realm as three linked lists: categories,
 * recommended banners and latest entries. Each list holds Realm objects of its own type, and the
 * record is keyed by resDbKey.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ResourceMainHead extends RealmObject {

    private RealmList<CategoryResourceEntity> category;
    private RealmList<BannerEntity> recommend;
    private RealmList<LatestResourceEntity> latest;
    /**
     * Primary key for the stored head; saving another head with the same key targets the same row.
     */
    @PrimaryKey
    private String resDbKey;

    @Override
    public String toString() {
        return "ResultBean{" +
                "category=" + category +
                ", recommend=" + recommend +
                ", latest=" + latest +
                '}';
    }

    public RealmList<CategoryResourceEntity> getCategory() {
        return category;
    }

    public void setCategory(RealmList<CategoryResourceEntity> category) {
        this.category = category;
    }

    public RealmList<BannerEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(RealmList<BannerEntity> recommend) {
        this.recommend = recommend;
    }

    public RealmList<LatestResourceEntity> getLatest() {
        return latest;
    }

    public void setLatest(RealmList<LatestResourceEntity> latest) {
        this.latest = latest;
    }
}

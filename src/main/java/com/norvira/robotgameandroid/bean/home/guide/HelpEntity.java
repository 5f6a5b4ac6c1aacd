/*
 * Realm-stored model of one help page group, holding a name, a cover image address and a list of
 * HelpImgEntity detail images. Public getters and setters never touch fields directly but go
 * through the realmGet$/realmSet$ methods, so a subclass overriding those changes where values
 * come from; on a plain instance they only read and write the fields.
 */
package com.norvira.robotgameandroid.bean.home.guide;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Description :帮助页面展示model，基于realm
 */
public class HelpEntity extends RealmObject {

    private String groupName;

    private String imgUrl;

    /**
     * Detail images of this group, stored as a Realm list of HelpImgEntity objects.
     */
    private RealmList<HelpImgEntity> contents;

    /**
     * realm$injectObjectContext() runs only when the object at runtime is also a
     * RealmObjectProxy; otherwise nothing extra happens here.
     */
    public HelpEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getImgUrl() {
        return realmGet$imgUrl();
    }

    public void setImgUrl(String imgUrl) {
        realmSet$imgUrl(imgUrl);
    }

    public String getGroupName() {
        return realmGet$groupName();
    }

    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }

    public RealmList<HelpImgEntity> getContents() {
        return realmGet$contents();
    }

    public void setContents(RealmList<HelpImgEntity> contents) {
        realmSet$contents(contents);
    }

    /**
     * Returns the raw RealmList type, and getContents relies on it being HelpImgEntity items.
     */
    public RealmList realmGet$contents() {
        return contents;
    }

    public String realmGet$groupName() {
        return groupName;
    }

    public String realmGet$imgUrl() {
        return imgUrl;
    }

    public void realmSet$contents(RealmList contents) {
        this.contents = contents;
    }

    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    public void realmSet$imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

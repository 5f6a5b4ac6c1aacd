package com.norvira.robotgameandroid.bean.home.guide;

import io.realm.ac;
import io.realm.internal.k;
import io.realm.s;
import io.realm.w;

/**
 * Description :帮助页面展示model，基于realm
 */
public class HelpEntity extends w implements ac {

    private String groupName;

    private String imgUrl;

    private s<HelpImgEntity> contents;

    /**
     * c() runs only when the object at runtime is also a k; otherwise nothing extra happens here.
     */
    public HelpEntity() {
        if (this instanceof k) {
            ((k) this).c();
        }
    }

    /**
     * Getters and setters go through realmGet$ and realmSet$ rather than the fields, so a subclass
     * that overrides those methods decides what is read and written.
     */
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

    public s<HelpImgEntity> getContents() {
        return realmGet$contents();
    }

    public void setContents(s<HelpImgEntity> contents) {
        realmSet$contents(contents);
    }

    @Override
    public s realmGet$contents() {
        return contents;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public String realmGet$imgUrl() {
        return imgUrl;
    }

    public void realmSet$contents(s contents) {
        this.contents = contents;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void realmSet$imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

package com.norvira.robotgameandroid.bean.home.guide;

import io.realm.ae;
import io.realm.internal.k;
import io.realm.w;

/**
 * Description :帮助页详情
 */
public class HelpImgEntity extends w implements ae {

    private String imgUrl;

    /**
     * c() runs only when the object at runtime is also a k.
     */
    public HelpImgEntity() {
        if (this instanceof k) {
            ((k) this).c();
        }
    }

    /**
     * Reads through realmGet$imgUrl, so an overriding subclass supplies the value, not the field.
     */
    public String getImgUrl() {
        return realmGet$imgUrl();
    }

    public void setImgUrl(String imgUrl) {
        realmSet$imgUrl(imgUrl);
    }

    @Override
    public String realmGet$imgUrl() {
        return imgUrl;
    }

    @Override
    public void realmSet$imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

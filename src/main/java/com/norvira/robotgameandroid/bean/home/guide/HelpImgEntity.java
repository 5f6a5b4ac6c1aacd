/*
 * Realm-stored model of one help detail image address, using the same realmGet$/realmSet$ routing
 * as HelpEntity, which lists these.
 */
package com.norvira.robotgameandroid.bean.home.guide;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

/**
 * Description :帮助页详情
 */
public class HelpImgEntity extends RealmObject {

    private String imgUrl;

    /**
     * realm$injectObjectContext() runs only when the object at runtime is also a RealmObjectProxy.
     */
    public HelpImgEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$imgUrl rather than the field, so an overriding subclass supplies the
     * value.
     */
    public String getImgUrl() {
        return realmGet$imgUrl();
    }

    public void setImgUrl(String imgUrl) {
        realmSet$imgUrl(imgUrl);
    }

    public String realmGet$imgUrl() {
        return imgUrl;
    }

    public void realmSet$imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

/*
 * Pairs the head section of the resource home page with its boutique section. Both references are
 * set in the constructor, and the class offers only getters for them.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

public class ResourceMain {

    ResourceMainHead resourceMainHead;
    BoutiqueResourceBean boutiqueResourceBean;

    public ResourceMain(ResourceMainHead resourceMainHead, BoutiqueResourceBean boutiqueResourceBean) {
        this.resourceMainHead = resourceMainHead;
        this.boutiqueResourceBean = boutiqueResourceBean;
    }

    public ResourceMainHead getResourceMainHead() {
        return resourceMainHead;
    }

    public BoutiqueResourceBean getBoutiqueResourceBean() {
        return boutiqueResourceBean;
    }
}

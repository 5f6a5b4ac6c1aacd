/*
 * Realm-stored tag holding a string id and a display name. It has no primary key, so equal tag ids
 * can appear as separate rows.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmObject;

public class TagEntity extends RealmObject {

    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}

/*
 * Pairs a push id with a media id, both defaulting to 0 until set.
 */
package com.norvira.robotgameandroid.bean.home.messagbox;

public class PushResource {

    private int push_id;

    private int media_id;

    /**
     * Exposes push_id under a camel-case name, so callers never see the underscore names.
     */
    public int getPushId() {
        return push_id;
    }

    public void setPushId(int id) {
        this.push_id = id;
    }

    public int getMediaId() {
        return media_id;
    }

    public void setMediaId(int id) {
        this.media_id = id;
    }

    /**
     * Prints the underscore field names, for example PushResource{push_id=5, media_id=9}.
     */
    @Override
    public String toString() {
        return "PushResource{" +
                "push_id=" + push_id +
                ", media_id=" + media_id +
                '}';
    }
}

/*
 * Holds a push message's type string and its PushResource content. toString prints both, showing
 * pushContent through its own toString and any unset field as null.
 */
package com.norvira.robotgameandroid.bean.base;

import com.norvira.robotgameandroid.bean.home.messagbox.PushResource;

public class JPushResource {

    private String pushType;
    private PushResource pushContent;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public PushResource getPushContent() {
        return pushContent;
    }

    public void setPushContent(PushResource pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public String toString() {
        return "JPushResource{" +
                "pushType='" + pushType + '\'' +
                ", pushContent=" + pushContent +
                '}';
    }
}

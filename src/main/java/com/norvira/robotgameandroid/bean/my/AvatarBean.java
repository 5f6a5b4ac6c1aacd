/*
 * Plain holder for a head portrait result string and a head portrait URL, each with a getter and a
 * setter; the fields carry no annotations, so a name-based JSON mapper would match them by their
 * exact Java names.
 */
package com.norvira.robotgameandroid.bean.my;

public class AvatarBean {

    private String head_portraits_result;
    private String headPortraitUrl;

    public String getHead_portraits_result() {
        return head_portraits_result;
    }

    public void setHead_portraits_result(String head_portraits_result) {
        this.head_portraits_result = head_portraits_result;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }
}

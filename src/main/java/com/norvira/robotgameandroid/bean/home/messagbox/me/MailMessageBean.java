/*
 * One mailbox message: its id, type and subtype, read status, title, and content given either as
 * text or as a web address.
 */
package com.norvira.robotgameandroid.bean.home.messagbox.me;

/**
 * 信箱中的一条消息。msgStatus：0 为未读，1 为已读。subType 决定展示方式（5 为绑定消息，
 * 6 的 contentText 为推送资源的 JSON）；有 contentUrl 时打开网页，否则展示 contentText。
 */
public class MailMessageBean {

    private int id;
    private int msgType;
    private int subType;
    /**
     * An int, so a missing status reads as 0, which counts as unread.
     */
    private int msgStatus;
    private String title;
    private String contentText;
    private String contentUrl;

    public int getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getSubType() {
        return subType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}

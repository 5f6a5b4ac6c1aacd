/*
 * Details of a pushed media resource: push theme, media and album names, album cover address and
 * album introduction; a subtype 6 mailbox message carries it as JSON.
 */
package com.norvira.robotgameandroid.bean.home.messagbox;

/**
 * 推送资源的详情
 */
public class PushResourceDetail {

    private String pushTheme;//推送主题
    private String mediaName;
    private String albumName;
    private String albumImgUrl;
    private String introduction;//专辑简介

    public String getPushTheme() {
        return pushTheme;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumImgUrl() {
        return albumImgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }
}

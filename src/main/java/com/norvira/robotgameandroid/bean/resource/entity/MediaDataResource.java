/*
 * Holds only the address that a media's audio or video plays from.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

/**
 * 音视频的播放地址
 */
public class MediaDataResource {

    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}

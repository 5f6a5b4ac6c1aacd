/*
 * Bundles a media's id, its album's id and a status into one item; only the constructor sets the
 * fields.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

/**
 * 机器人上一个音视频资源的状态（资源删除广播中的一项，序列化为 JSON 随事件发出）
 */
public class MediaInfoBean {

    private int mediaId;
    private int albumId;
    private int status;

    public MediaInfoBean(int mediaId, int albumId, int status) {
        this.mediaId = mediaId;
        this.albumId = albumId;
        this.status = status;
    }
}

/*
 * Describes one playable media item stored in Realm. Its download status is kept across restarts,
 * while progress and record id live only in memory. The status constants below give the range 0 to
 * 4 for the status field, but nothing in this class enforces that range.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Media extends RealmObject {

    public static final int STATUS_NONE = 0; // 默认   none
    public static final int STATUS_DOWNLOADING = 1; // 下载中 downloading
    public static final int STATUS_SUCCESS = 2; // 下载成功 success
    public static final int STATUS_FAIL = 3; // 下载失败 fail
    public static final int STATUS_STORAGE_FULL = 4; // 存储空间满 full

    private String name;
    private int albumId;
    private int mediaId;
    private int idx;
    /**
     * The uuid is the primary key, so two Media objects with equal uuid refer to the same Realm
     * record.
     */
    @PrimaryKey
    private String uuid;
    /**
     * Persisted download state, expected to hold one of the STATUS_ constants above.
     */
    private int status;
    /**
     * Realm does not store this field, so a Media loaded from the database starts with progress 0
     * until it is set again.
     */
    @Ignore
    private int progress;
    private int position;
    /**
     * Realm also ignores this field, so it reads back as null from a stored copy.
     */
    @Ignore
    private String recordId;
    private boolean star;

    @Override
    public String toString() {
        return "Media{" +
                "name='" + name + '\'' +
                ", albumId=" + albumId +
                ", mediaId=" + mediaId +
                ", idx=" + idx +
                ", uuid='" + uuid + '\'' +
                ", status=" + status +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}

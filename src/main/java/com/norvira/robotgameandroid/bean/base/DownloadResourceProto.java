/*
 * Mutable record of one media resource's download: media and album ids, progress, and a state of
 * success, downloading, fail or storage full. The no-argument constructor leaves the ids and
 * progress at 0 and the state null, so readers of getState must handle null until setState or the
 * full constructor supplies one.
 */
package com.norvira.robotgameandroid.bean.base;

public class DownloadResourceProto {
    int mediaId;
    int progress;
    int albumId;
    DownloadState state;

    public DownloadResourceProto() {
    }

    public DownloadResourceProto(int mediaId, int progress, int albumId, DownloadState downloadState) {
        this.mediaId = mediaId;
        this.progress = progress;
        this.albumId = albumId;
        this.state = downloadState;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public enum DownloadState {
       SUCCESS, DOWNLOADING, FAIL, STORAGE_FULL
    }


}

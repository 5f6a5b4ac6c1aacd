/*
 * Identifies a media item to play by media id, album id and an int SDK type, plus an optional
 * position index within the list. The no-argument constructor leaves every field at 0, and the
 * three-argument constructor leaves mediaIndex at 0, so callers that need a specific position must
 * use the four-argument form or the setter.
 */
package com.norvira.robotgameandroid.bean.find.entity;

public class MediaPlayData {
    private int mediaId;
    private int albumId;
    private int sdkType;
    private int mediaIndex;

    public MediaPlayData() {
    }

    public MediaPlayData(int mediaId, int albumId, int sdkType) {
        this.mediaId = mediaId;
        this.albumId = albumId;
        this.sdkType = sdkType;
    }

    public MediaPlayData(int mediaId, int albumId, int sdkType, int mediaIndex) {
        this.mediaId = mediaId;
        this.albumId = albumId;
        this.sdkType = sdkType;
        this.mediaIndex = mediaIndex;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getMediaIndex() {
        return mediaIndex;
    }

    public void setMediaIndex(int mediaIndex) {
        this.mediaIndex = mediaIndex;
    }
}

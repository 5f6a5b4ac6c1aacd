/*
 * Tracks playback of one track for reporting: its media id, how far it has played, and whether a
 * full-play count was already reported.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import com.norvira.newspeciessdk.utils.LogUtils2;

public class MediaReport {

    private static final String TAG = "MediaReport";

    private int mediaID;        // 播放音乐id
    private int progress;       // 播放进度
    private boolean reported;   // 是否完整上报次数的音乐

    public MediaReport() {
    }

    public MediaReport(int mediaID, int progress, boolean reported) {
        this.mediaID = mediaID;
        this.progress = progress;
        this.reported = reported;
    }

    public int getMediaID() {
        return mediaID;
    }

    public void setMediaID(int mediaID) {
        // Switching to a different id starts a fresh report, with progress dropping to 0 and
        // reported to false. Example: id 5 at progress 80 set to 7 gives id 7 with progress 0,
        // while setting 5 on id 5 keeps 80. Call this before setProgress, or the new progress is
        // wiped. The two-argument constructor skips this reset.
        if (this.mediaID != mediaID) {
            this.progress = 0;
            this.setReported(false);
            LogUtils2.log(TAG, "setMediaID() oldMedia = " + this.mediaID + ",newMedia=" + mediaID);
        }
        this.mediaID = mediaID;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    @Override
    public String toString() {
        return "MediaReport{" +
                "mediaID=" + mediaID +
                ", progress=" + progress +
                ", reported=" + reported +
                '}';
    }
}

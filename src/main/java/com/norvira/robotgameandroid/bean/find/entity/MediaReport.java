/*
 * Tracks play progress for one media id and whether it has been reported. Moving to a different
 * media id clears progress and the reported flag, so progress is never carried over from one item
 * to the next.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.norvira.newspeciessdk.utils.LogUtils;

public class MediaReport {
    private static final String TAG = "MediaReport";

    private int mediaID;
    private int progress;
    private boolean reported;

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

    /**
     * The reset runs before the field is overwritten, so the log shows both ids. Example: id 7 at
     * progress 30 and reported; setMediaID(7) keeps 30 and true, while setMediaID(8) leaves
     * progress 0, reported false and id 8.
     */
    public void setMediaID(int mediaID) {
        if (this.mediaID != mediaID) {
            this.progress = 0;
            this.setReported(false);
            LogUtils.log(TAG, "setMediaID() oldMedia = " + this.mediaID + ",newMedia=" + mediaID);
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

/*
 * Carries a download's progress number together with its phase (start, downloading or finish) as
 * public mutable fields set once by the constructor.
 */
package com.norvira.robotgameandroid.bean.base;

public class AppDownloadStatus {

    public AppDownloadStatus(int progress, DownLoadStatus status){
        this.progress = progress;
        this.downLoadStatus = status;
    }

    public enum DownLoadStatus{
        START, DOWNLOADING, FINISH
    }

    public int progress;
    public DownLoadStatus downLoadStatus;

}

/*
 * Wraps an SDK Track as a SearchData row that reports adapter item type 104.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/** 声音 */
public class TrackItemEntity extends SearchData {
    private Track mTrack;

    public TrackItemEntity(Track album) {
        mTrack = album;
    }

    public Track getTrack() {
        return mTrack;
    }

    public void setTrack(Track track) {
        mTrack = track;
    }

    @Override
    public int getItemType() {
        return 104;
    }
}

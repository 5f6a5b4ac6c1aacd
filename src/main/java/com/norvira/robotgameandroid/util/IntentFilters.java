package com.norvira.robotgameandroid.util;

import android.content.IntentFilter;

import com.solvodor.music.agent.DeviceAgent;

/**
 * Intent filters for the story box's broadcasts.
 */
public class IntentFilters {

    /**
     * What the player page follows: volume (asked for and changed), song, play mode and position.
     */
    public static IntentFilter getDeviceIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DeviceAgent.action(DeviceAgent.MSG_VOLUME));
        filter.addAction(DeviceAgent.action(DeviceAgent.MSG_VOLUME_CHANGED));
        filter.addAction(DeviceAgent.action(DeviceAgent.MSG_SONG_INFO));
        filter.addAction(DeviceAgent.action(DeviceAgent.MSG_PLAY_MODE));
        filter.addAction(DeviceAgent.action(DeviceAgent.MSG_POSITION));
        return filter;
    }
}

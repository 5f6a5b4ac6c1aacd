/*
 * Receives playback progress broadcasts and, when they come from the device selected in
 * MusicPlayerHolder, copies duration and progress into DeviceStateHolder's device info. It ignores
 * broadcasts with no deviceMac, broadcasts with another device's MAC, and broadcasts that arrive
 * while no device is selected.
 */
package com.norvira.robotgameandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvodor.music.agent.DeviceAgent;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.robotgameandroid.device.DeviceStateHolder;

/**
 * 更新当前进度的广播接收者
 */

public class ProgressReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String deviceMac = bundle.getString("deviceMac");

        if (deviceMac != null && !isSameDevice(deviceMac)) {
            return;
        }
        String deviceName = bundle.getString("deviceName");
        if (deviceMac == null) {
            return;
        }

        if (getPlayer() == null || !isSameDevice(deviceMac)) {
            return;
        }

        // Bundle.getInt returns 0 for a missing key, so a broadcast without these extras sets both
        // progress values to 0.
        int duration = bundle.getInt("duration");
        int progress = bundle.getInt("progress");

        DeviceStateHolder.getInstance().deviceInfo.setMaxProgress(duration);
        DeviceStateHolder.getInstance().deviceInfo.setCurrentProgress(progress);
    }

    /**
     * True only when a device is selected and its MAC equals deviceMac exactly, including case; a
     * null MAC or no selected device gives false.
     */
    private boolean isSameDevice(String deviceMac) {
        if (getPlayer() != null && deviceMac != null) {
            return deviceMac.equals(getPlayer().device.getMac());
        }
        return false;
    }

    /**
     * Reads the selection fresh on each call, so every check sees the currently selected device.
     */
    private DeviceAgent getPlayer() {
        return MusicPlayerHolder.getInstance().getSelectDevice();
    }
}

package com.norvira.robotgameandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvodor.music.a.d;
import com.norvira.robotgameandroid.helper.MusicPlayerHelper;
import com.norvira.robotgameandroid.manager.RobotStatusManager;

/**
 * 更新当前进度的广播接收者
 */

public class ProgressReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String deviceMac = bundle.getString("deviceMac");

        // Broadcasts about another device are ignored.
        if (deviceMac != null && !isSameDevice(deviceMac)) {
            return;
        }
        String deviceName = bundle.getString("deviceName");
        // Broadcasts without a MAC are ignored too, so updates need a MAC matching the current
        // player.
        if (deviceMac == null) {
            return;
        }

        // There is also no update while no player exists.
        if (getPlayer() == null || !isSameDevice(deviceMac)) {
            return;
        }

        // Bundle.getInt returns 0 for a missing key, so an absent duration or progress resets that
        // value to 0.
        int duration = bundle.getInt("duration");
        int progress = bundle.getInt("progress");

        RobotStatusManager.getInstance().progress.setMaxProgress(duration);
        RobotStatusManager.getInstance().progress.setCurrentProgress(progress);
    }

    /**
     * Returns false when either the player or the MAC is null.
     */
    private boolean isSameDevice(String deviceMac) {
        if (getPlayer() != null && deviceMac != null) {
            return deviceMac.equals(getPlayer().a_4.c());
        }
        return false;
    }

    private d getPlayer() {
        return MusicPlayerHelper.getInstance().getPlayer();
    }
}

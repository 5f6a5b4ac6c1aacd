package com.norvira.robotgameandroid.device;

import android.text.TextUtils;

import com.norvira.robotgameandroid.bean.base.PlayTerminal;
import com.norvira.robotgameandroid.bean.base.RobotType;
import com.norvira.robotgameandroid.bean.find.entity.XMLYProgressInfo;
import com.norvira.robotgameandroid.helper.device.FirmwareUpgrader;
import com.norvira.robotgameandroid.storage.AppPreferences;

/**
 * What the app last learned about its device, kept for the pages that show it: where media plays,
 * the device's battery and Wi-Fi, its play progress, and whether device updates are received.
 * The state.DeviceStateHolder and data.DeviceStateHolder of other screens are this class.
 */
public class DeviceStateHolder {
    private static final DeviceStateHolder instance = new DeviceStateHolder();

    /** Where media plays; the phone until the user picks the robot. */
    public PlayTerminal playTerminal = PlayTerminal.APP_PLAY;
    /** Battery as percent text, e.g. "85%"; null until the device reports it. */
    public String battery;
    public String wifiName;
    public String wifiSignal;
    /** Duration and position of what the device plays, in seconds. */
    public final XMLYProgressInfo deviceInfo = new XMLYProgressInfo();
    /** false while the player page is detached from the device's updates. */
    public boolean receiving = true;

    public static DeviceStateHolder getInstance() {
        return instance;
    }

    /**
     * The kind of device the app works with: the story box while one is connected, else the robot
     * while one is bound, else EMPTY.
     */
    public RobotType getRobotType() {
        if (FirmwareUpgrader.getInstance().getCurrentDevice() != null) {
            return RobotType.STORY_BOX;
        }
        if (!TextUtils.isEmpty(AppPreferences.getRobotImei())) {
            return RobotType.ROBOT;
        }
        return RobotType.EMPTY;
    }
}

package com.norvira.robotgameandroid.config;

import android.text.TextUtils;

import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.tools.PreferenceUtils;
import com.norvira.robotgameandroid.storage.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Settings of the robot / story-box screens. Values the app already keeps (the account's phone
 * number, the bound device's imei, the firmware version, the last played media) are read and
 * written through AppPreferences, so both generations of screens see the same ones.
 */
public class AppSettings {

    private static final String latestFirmwareVersionKey = "latest_firmware_version";
    private static final String courseGuideShownKey = "course_guide_shown";

    /** When the last firmware upgrade step was requested (ms); the upgrade page times out from it. */
    public static long lastUpgradeTime;

    /** Whether the robot reports that it is playing a media (events 4019 / 4020, 2002). */
    private static volatile boolean robotPlaying;

    static {
        EventBus.getDefault().register(new RobotPlayStateListener());
    }

    /** Follows the robot's play state as PlayStateProcessor and the Bluetooth link report it. */
    public static class RobotPlayStateListener {
        @Subscribe
        public void onEvent(EventMsg msg) {
            switch (msg.getMsgId()) {
                case EventMsg.PLAYING_MEDIA_ON_ROBOT:
                    robotPlaying = true;
                    break;
                case EventMsg.PAUSE_MEDIA_ON_ROBOT:
                case EventMsg.BLUETOOTH_DISCONNECTED:
                    robotPlaying = false;
                    break;
                default:
                    break;
            }
        }
    }

    public static boolean isRobotPlaying() {
        return robotPlaying;
    }

    /** The account's phone number. */
    public static String getPhoneNum() {
        return AppPreferences.getPhoneNum();
    }

    /** The id the app is known by on the message server: the account's phone number. */
    public static String getUserId() {
        return AppPreferences.getPhoneNum();
    }

    /** The imei of the bound device (robot or story box), "" when none is bound. */
    public static String getDeviceId() {
        return AppPreferences.getRobotImei();
    }

    public static void setBindImei(String imei) {
        AppPreferences.setRobotImei(imei);
    }

    public static void saveImei(String imei) {
        AppPreferences.setRobotImei(imei);
    }

    /** The firmware version the bound device runs. */
    public static void setRobotVersion(String version) {
        AppPreferences.setCurrentVersionCode(version);
    }

    public static String getFirmwareVersion() {
        return AppPreferences.getCurrentVersionCode();
    }

    public static String getCurrentFirmwareVersion() {
        return AppPreferences.getCurrentVersionCode();
    }

    /** The latest firmware version the server offers. */
    public static void setLatestVersion(String version) {
        PreferenceUtils.putString(latestFirmwareVersionKey, version);
    }

    public static String getLatestFirmwareVersion() {
        return PreferenceUtils.getString2(latestFirmwareVersionKey);
    }

    /** A newer firmware is known: the server's latest version differs from the device's. */
    public static boolean hasNewFirmware() {
        String latest = getLatestFirmwareVersion();
        return !TextUtils.isEmpty(latest) && !latest.equals(getCurrentFirmwareVersion());
    }

    /** 0 while no media has been played yet, else the id of the last one. */
    public static int getPlayingMediaType() {
        return AppPreferences.getLastPlayMedia();
    }

    public static int getPlayState() {
        return AppPreferences.getLastPlayMedia();
    }

    public static boolean isCourseGuideShown() {
        return PreferenceUtils.getBoolean2(courseGuideShownKey);
    }

    public static void setCourseGuideShown(boolean shown) {
        PreferenceUtils.putBoolean(courseGuideShownKey, shown);
    }
}

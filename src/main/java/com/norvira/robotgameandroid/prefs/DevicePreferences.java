package com.norvira.robotgameandroid.prefs;

import com.norvira.robotgameandroid.helper.tools.PreferenceUtils;
import com.norvira.robotgameandroid.storage.AppPreferences;

/**
 * What the story box reports about itself: its name (and the last name it reported) and its
 * firmware version, which is the bound device's current firmware version the app keeps.
 */
public class DevicePreferences {

    private static final String deviceNameKey = "device_name";
    private static final String lastDeviceNameKey = "last_device_name";

    public static void setDeviceName(String name) {
        PreferenceUtils.putString(deviceNameKey, name);
    }

    public static void setLastDeviceName(String name) {
        PreferenceUtils.putString(lastDeviceNameKey, name);
    }

    public static void setDeviceVersion(String version) {
        AppPreferences.setCurrentVersionCode(version);
    }
}

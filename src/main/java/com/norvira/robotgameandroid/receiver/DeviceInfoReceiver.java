/*
 * Handles a broadcast that carries device info as JSON in the str_value extra. It parses the JSON
 * into DeviceInfo, stores the name and version in DevicePreferences and the Wi-Fi and battery
 * values in the shared DeviceStateHolder singleton. It then posts EventMsg 1001 on the default
 * EventBus so subscribers can refresh.
 */
package com.norvira.robotgameandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.my.DeviceInfo;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.prefs.DevicePreferences;

import org.greenrobot.eventbus.EventBus;

public class DeviceInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The parsed DeviceInfo is used below without a null check, so the broadcast must carry
        // valid JSON under str_value.
        String deviceInfoJson = bundle.getString("str_value");
        LogUtils.debug("DeviceInfoReceiver", "onReceive deviceInfoJson = " + deviceInfoJson);
        DeviceInfo deviceInfo = JsonUtils.fromJson(deviceInfoJson, DeviceInfo.class);

        String robotName = deviceInfo.getDevice_name();
        DevicePreferences.setDeviceName(robotName);
        DevicePreferences.setLastDeviceName(robotName);
        // Stored with a v prefix, so a reported 1.2.3 becomes v1.2.3.
        DevicePreferences.setDeviceVersion("v" + deviceInfo.getDevice_version());
        DeviceStateHolder.getInstance().wifiName = deviceInfo.getSsid();
        DeviceStateHolder.getInstance().wifiSignal = deviceInfo.getWifi_signal_level();

        int level = deviceInfo.getDeviceElectricify();

        // Clamps only the upper end: 120 becomes 100%, 85 stays 85%, and negative values pass
        // through unchanged.
        level = level > 100 ? 100 : level;
        DeviceStateHolder.getInstance().battery = level + "%";

        // Posted last so that subscribers to code 1001 read the values already written above.
        EventBus.getDefault().post(new EventMsg(1001));
    }

}

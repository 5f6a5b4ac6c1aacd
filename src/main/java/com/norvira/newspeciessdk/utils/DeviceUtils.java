package com.norvira.newspeciessdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 设备网络状态工具类
 */

public class DeviceUtils {

    /**
     * True when the phone has an active, connected network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The SSID of the Wi-Fi the phone is connected to, without quotes; "" when there is none or
     * it cannot be read (Android 8.1+ needs the location permission for it).
     */
    @SuppressWarnings("deprecation")
    public static String getConnectedWifiName() {
        WifiManager manager = (WifiManager) ChannelUtils.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return "";
        }
        WifiInfo info = manager.getConnectionInfo();
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getCurrentWifiName() {
        return getConnectedWifiName();
    }
}

/*
 * Keeps one Wi-Fi name and password as a LitePal row: the setters fill a record, and the inherited
 * LitePal save stores it for the history list.
 */
package com.norvira.robotgameandroid.bean.home;

import org.litepal.crud.LitePalSupport;

/**
 * 配网成功过的 Wi-Fi（LitePal 本地保存，用于配网页的历史列表）
 */
public class WifiInfo extends LitePalSupport {

    private String wifiName;
    private String wifiPassword;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }
}

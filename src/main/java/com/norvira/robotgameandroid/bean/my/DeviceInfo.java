/*
 * Device report that DeviceInfoReceiver builds from received JSON through JsonUtils.fromJson, then
 * reads for name, version, SSID, signal level and charge. The fields use snake_case and carry no
 * annotations, so with a name-based parser a renamed field would no longer be filled.
 * device_electricify is an int and every other field is a String.
 */
package com.norvira.robotgameandroid.bean.my;

public class DeviceInfo {

    private String device_name;
    private String device_id;
    /**
     * Battery charge. Nothing here limits its range, and DeviceInfoReceiver caps it at 100 before
     * showing it.
     */
    private int device_electricify;
    private String device_version;
    private String sd_storage;
    private String sd_available;
    private String mac_address;
    private String command;
    private String ssid;
    /**
     * Kept as a String; DeviceInfoReceiver copies it unchanged into DeviceStateHolder.wifiSignal.
     */
    private String wifi_signal_level;

    public DeviceInfo() {
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Camel-case getter that returns the same value as getDevice_electricify; DeviceInfoReceiver
     * calls this one.
     */
    public int getDeviceElectricify() {
        return device_electricify;
    }

    public void setDevice_electricify(int device_electricify) {
        this.device_electricify = device_electricify;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getSd_storage() {
        return sd_storage;
    }

    public void setSd_storage(String sd_storage) {
        this.sd_storage = sd_storage;
    }

    public String getSd_available() {
        return sd_available;
    }

    public void setSd_available(String sd_available) {
        this.sd_available = sd_available;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Second getter for the same field, named to match the snake_case setter.
     */
    public int getDevice_electricify() {
        return device_electricify;
    }

    public String getWifi_signal_level() {
        return wifi_signal_level;
    }

    public void setWifi_signal_level(String wifi_signal_level) {
        this.wifi_signal_level = wifi_signal_level;
    }
}

/*
 * Holds a robot's status as parsed by Gson from JSON, where each field's @SerializedName gives the
 * snake_case key it maps to. Every value is kept as a String, including battery and wifi signal,
 * so callers that need numbers must parse them. The class has a no-arg constructor and plain
 * getters and setters, and Gson uses that constructor to build instances.
 */
package com.norvira.robotgameandroid.bean.home;

import com.google.gson.annotations.SerializedName;

public class RobotInfo {

    @SerializedName("device_id")
    private String deviceId;
    /**
     * The JSON key is device_type while the Java name is robotType, so renaming the field leaves
     * the wire format alone but changing the annotation does not.
     */
    @SerializedName("device_type")
    private String robotType;
    @SerializedName("ip")
    private String ip;
    @SerializedName("battery")
    private String battery;
    @SerializedName("wifi")
    private String wifiName;
    @SerializedName("wifi_signal")
    private String wifiSignal;
    @SerializedName("mac")
    private String mac;
    /**
     * Filled from firmware_version; its accessors are getfViersion and setfViersion.
     */
    @SerializedName("firmware_version")
    private String fViersion;
    @SerializedName("create_time")
    private String createTime;

    public RobotInfo() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRobotType() {
        return robotType;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(String wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getfViersion() {
        return fViersion;
    }

    public void setfViersion(String fViersion) {
        this.fViersion = fViersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Battery is printed without quotes, unlike the other fields, so a value of 80 shows as
        // battery=80 and an unset one as battery=null.
        return "RobotInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", robotType='" + robotType + '\'' +
                ", ip='" + ip + '\'' +
                ", battery=" + battery +
                ", wifiName='" + wifiName + '\'' +
                ", wifiSignal='" + wifiSignal + '\'' +
                ", mac='" + mac + '\'' +
                ", fViersion='" + fViersion + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}

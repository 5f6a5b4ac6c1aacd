/*
 * Holds one device's identifier and robot type string as a plain bean; the two-argument
 * constructor fills both fields, and the no-argument one leaves them null for setters.
 */
package com.norvira.robotgameandroid.bean.account;

public class NsDevice {
    private String deviceID;
    private String robotType;

    public String getRobotType() {
        return robotType;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public NsDevice() {
    }

    public NsDevice(String deviceID, String robotType) {
        this.deviceID = deviceID;
        this.robotType = robotType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}

/*
 * Wraps a Bluetooth device with an identifier string, a changeable test-status text and a type
 * label picked from the device's reported type at construction. getKey joins type and identifier
 * into one string.
 */
package com.norvira.robotgameandroid.bean.base;

import android.bluetooth.BluetoothDevice;

public class BlueToothEntity {
    public static final String TYPE_ANDROID = "板载蓝牙";
    public static final String TYPE_MODULE = "蓝牙模块";

    String imei;
    BluetoothDevice device;
    String testStatus = "未测试";
    String type = "未知";

    public BlueToothEntity(String imei, BluetoothDevice device) {
        this.imei = imei;
        this.device = device;

        // The device must be non-null because its type is read here. DEVICE_TYPE_UNKNOWN gets
        // TYPE_ANDROID and DEVICE_TYPE_LE gets TYPE_MODULE. Classic and dual devices keep the
        // unknown label.
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            type = TYPE_ANDROID;
        } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            type = TYPE_MODULE;
        } else {
            type = "未知";
        }

    }

    public String getImei() {
        return imei;
    }

    public String getType() {
        return type;
    }

    /**
     * The key has the form type + " : " + imei. For example, an LE device with identifier X yields
     * TYPE_MODULE + " : " + X.
     */
    public String getKey() {
        return type + " : " + imei;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(String testStatus) {
        this.testStatus = testStatus;
    }

}

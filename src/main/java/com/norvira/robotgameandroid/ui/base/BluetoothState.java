/*
 * States of the connect cycle; the base activity's tick moves through OFF, ON, SCANNING and
 * CONNECTING or into a timeout, and an event sets CONNECT_SUCCESS.
 */
package com.norvira.robotgameandroid.ui.base;

public enum BluetoothState {
    BLUETOOTH_OFF,
    BLUETOOTH_ON,
    BLUETOOTH_SCANNING,
    BLUETOOTH_SCAN_TIMEOUT,  //蓝牙扫描超时
    BLUETOOTH_CONNECTING,
    BLUETOOTH_CONNECT_TIMEOUT,
    BLUETOOTH_CONNECT_FAIL,  //蓝牙连接失败
    BLUETOOTH_CONNECT_SUCCESS,
    BLUETOOTH_SCAN_IDLE,  //扫描停止, 等待重新扫描
}

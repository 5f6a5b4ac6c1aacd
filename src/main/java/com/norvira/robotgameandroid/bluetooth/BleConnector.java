/*
 * Declares the operations the app uses to drive a BLE link: turning Bluetooth on, scanning for a
 * device by an id string, connecting, queuing outgoing text and draining received messages. Each
 * default method forwards to exactly one abstract method, so an implementer supplies only the
 * abstract set and callers may use either name.
 */
package com.norvira.robotgameandroid.bluetooth;

import java.util.ArrayList;

/**
 * Bluetooth Low Energy(BLE) Connector
 */
public interface BleConnector {
    /**
     * 检查蓝牙是否可用
     */
    boolean isBluetoothEnabled();

    /**
     * 如果需要，请求开启蓝牙
     */
    boolean enableBluetoothIfNeeded();

    /**
     * 扫描所需的ble设备
     */
    void startScan(String imei);

    /**
     * 	停止扫描
     */
    void stopScan2();

    /**
     * 是否已选定目标设备
     */
    boolean hasTargetDevice();

    /**
     * 连接设备
     */
    void connect();

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 判断是否连接
     */
    boolean isConnected();

    /**
     * 写入数据
     */
    void queueMessage(String message);

    /**
     * 读取数据
     */
    int readMessages(ArrayList<String> commands);

    /**
     * 取消待写入的数据
     */
    void cancelPendingMessages();

    /**
     * 释放
     */
    void release();

    /**
     * 写入数据 (queueMessage)
     */
    default void send(String message) {
        queueMessage(message);
    }

    /**
     * Same forwarding as send; both put the text on the write queue through queueMessage.
     */
    default void sendCommand(String command) {
        queueMessage(command);
    }

    /**
     * 取消待写入的数据 (cancelPendingMessages)
     */
    default void clearQueue() {
        cancelPendingMessages();
    }

    /**
     * 是否已找到目标设备 (hasTargetDevice)
     */
    default boolean isDeviceFound() {
        return hasTargetDevice();
    }

    /**
     * 停止扫描 (stopScan2)
     */
    default void stopScan() {
        stopScan2();
    }

    /**
     * 请求开启蓝牙 (enableBluetoothIfNeeded)
     */
    default void openBluetooth() {
        enableBluetoothIfNeeded();
    }


}

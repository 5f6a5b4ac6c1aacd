/*
 * Supplies the channel and device id that PahoClient joins into its MQTT client id.
 */
package com.norvira.robotgameandroid.net.parrot.paho;

public interface PahoConfig {


    /**
     * 获取当前设备的唯一标识。
     */
    public String getUniqueDeviceId();

    /**
     * 获取发送消息时的渠道标识。
     */
    public String getChannel();

}

/*
 * Snapshot of a Wi-Fi connection: network name, connection state, IP address, raw rssi and a
 * separate signal level. Setters fill it field by field, and toString prints a summary.
 */
package com.norvira.robotgameandroid.bean.base;

public class WifiState {

    public enum State {
        CONNECTING,
        CONNECTED,
        FAILED,
    }

    String name;
    State mState;
    String ip;
    int rssi;
    /**
     * rssiLevel is stored on its own and is not computed from rssi here, so callers set both.
     */
    int rssiLevel;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        this.mState = state;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getRssiLevel() {
        return rssiLevel;
    }

    public void setRssiLevel(int rssiLevel) {
        this.rssiLevel = rssiLevel;
    }

    @Override
    public String toString() {
        String state="未知";
        // A null state keeps the unknown label. Each of the three enum values maps to its own
        // label; for example, CONNECTED prints the connected text.
        if(mState!=null){
            switch (mState){
                case CONNECTING:
                    state="连接中...";
                    break;
                case CONNECTED:
                    state="已连接";
                    break;
                case FAILED:
                    state="连接失败";
                    break;
            }
        }
        return "Wifi信息->名字:'" + name + '\'' +
                ", 状态:" + state +
                ", ip:'" + ip + '\'' +
                ", rssi数值:" + rssi +
                ", 信号等级:" + rssiLevel;
    }
}

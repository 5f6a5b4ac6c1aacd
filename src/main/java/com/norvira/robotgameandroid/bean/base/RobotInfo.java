/*
 * Snapshot of robot status: battery, charge state, total and usable storage, and a version name,
 * filled through setters and summarised by toString. The String constants share names with the
 * enum values. toString gives each enum value the same text as its matching constant, and the
 * unknown label when no state is set.
 */
package com.norvira.robotgameandroid.bean.base;

/**
 * @describe 机器人信息
 */
public class RobotInfo {
    public static final String CHARGENO = "未充电";
    public static final String CHARGING = "充电中";
    public static final String CHARGEOK = "充电完成";

    public enum BatteryChargeState {
        CHARGENO,
        CHARGING,
        CHARGEOK,
    }

    /**
     * toString prints battery followed by a percent sign. For example, 80 appears as 80%. No unit
     * is attached to the storage fields.
     */
    int battery;
    BatteryChargeState mChargeState;
    int totalStorage;
    int usableStorage;
    String versionName;


    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public BatteryChargeState getChargeState() {
        return mChargeState;
    }

    public void setChargeState(BatteryChargeState chargeState) {
        this.mChargeState = chargeState;
    }

    public int getTotalStorage() {
        return totalStorage;
    }

    public void setTotalStorage(int totalStorage) {
        this.totalStorage = totalStorage;
    }

    public int getUsableStorage() {
        return usableStorage;
    }

    public void setUsableStorage(int usableStorage) {
        this.usableStorage = usableStorage;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        String state = "未知";
        if (mChargeState != null) {
            // The null check guards the switch, since switching on a null enum throws
            // NullPointerException.
            switch (getChargeState()) {
                case CHARGENO:
                    state = "未充电";
                    break;
                case CHARGING:
                    state = "充电中";
                    break;
                case CHARGEOK:
                    state = "充电完成";
                    break;
            }
        }
        // For example, battery 80, CHARGING, storage 100 and 40, and version v1 produce a line
        // with 80%, the charging label, 100, 40 and v1.
        return "机器人状态->电量:" + battery + "%, 充电信息:" + state + ", 总存储空间:" + totalStorage + ", 可用空间:" + usableStorage
                + ", 当前版本:'" + versionName;
    }

}

/*
 * A data-less SkillItem that marks a device status row through type 204.
 */
package com.norvira.robotgameandroid.bean.home.item;

/**
 * 设备状态
 */

public class DeviceStatusItem extends SkillItem{

    @Override
    public int getItemType() {
        return 204;
    }
}

/*
 * Model of one row on the robot settings page, holding an id, a display name, an icon resource,
 * right-side text and a new-mark flag. The constants give the row ids 1 to 6 for the known rows.
 */
package com.norvira.robotgameandroid.bean.home;

/**
 * Description :机器人设置页item
 */
public class RobotSettingItem {

    //我的机器人
    public static final int MY_ROBOT = 1;

    //家庭成员
    public static final int FAMILY_MEMBER = 2;

    //设备网络
    public static final int DEVICE_WIFI = 3;

    //蓝牙连接
    public static final int BLUETOOTH_CONNECT = 4;

    //电量信息
    public static final int ROBOT_BATTERY = 5;

    //设备版本信息
    public static final int FIRMWARE_VERSION = 6;


    /**
     * A plain int: neither the constructor nor setId checks it against the constants above.
     */
    private int id;

    private String name;

    private int iconResId;

    private String rightInfo;//item展示信息

    /**
     * The constructor does not set this, so every new item starts with false until setShowNewMark
     * is called.
     */
    private boolean showNewMark;//是否需要显示新标志

    public RobotSettingItem(int id, String name, int iconResId, String rightInfo) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
        this.rightInfo = rightInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getRightInfo() {
        return rightInfo;
    }

    public void setRightInfo(String rightInfo) {
        this.rightInfo = rightInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowNewMark() {
        return showNewMark;
    }

    public void setShowNewMark(boolean showNewMark) {
        this.showNewMark = showNewMark;
    }
}

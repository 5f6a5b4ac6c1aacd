/*
 * Describes one row of a settings list: an id drawn from the constants below, a label, an icon
 * resource id, a right-hand info string and a new-mark flag.
 */
package com.norvira.robotgameandroid.bean.home;

public class SettingItem {

	/**
	 * Ids 1 to 6 name the row kinds, so callers can compare getId() against them to decide how a
	 * row is handled.
	 */
	public static final int MY_ROBOT = 1;
	public static final int FAMILY_MEMBER = 2;
	public static final int DEVICE_WIFI = 3;
	public static final int BLUETOOTH_CONNECT = 4;
	public static final int ROBOT_BATTERY = 5;
	public static final int FIRMWARE_VERSION = 6;

	private int id;
	private String name;
	private int iconResId;
	private String rightInfo;
	/**
	 * The constructor does not set this, so it starts false until setShowNewMark is called.
	 */
	private boolean showNewMark;

	public SettingItem(int id, String name, int iconResId, String rightInfo) {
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

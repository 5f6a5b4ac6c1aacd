package com.norvira.robotgameandroid.bean.home.messagbox.me;

/**
 * View type ids for mail rows; each value must stay distinct.
 */
public class MeItemType {

	/**
	 * 自定义我的bar item type
	 */

	public static final int TYPE_MAIL_BIND = 3; // 绑定提醒

	public static final int TYPE_MAIL_TEXT = 4; // 文本

	public static final int TYPE_MAIL_ACTIVTY = 5; //激活提醒

	public static final int TYPE_MAIL_UPGRADE = 6; // 软件升级

}

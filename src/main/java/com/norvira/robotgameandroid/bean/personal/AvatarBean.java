/*
 * Plain holder for an avatar: a head portrait URL and a separate result string, each with a getter
 * and setter and no logic linking the two.
 */
package com.norvira.robotgameandroid.bean.personal;

public class AvatarBean {

	private String headPortraitUrl;

	private String head_portraits_result;

	public String getHead_portraits_result() {
		return head_portraits_result;
	}

	public void setHead_portraits_result(String head_portraits_result) {
		this.head_portraits_result = head_portraits_result;
	}

	public String getHeadPortraitUrl() {
		return headPortraitUrl;
	}

	public void setHeadPortraitUrl(String headPortraitUrl) {
		this.headPortraitUrl = headPortraitUrl;
	}
}

/*
 * Voice-command group entry with a display name and an image URL, both set by the constructor and
 * read through public fields.
 */
package com.norvira.robotgameandroid.bean.home.voicecommand;

import com.norvira.robotgameandroid.bean.base.CommonGroup;

public class VoiceCommandGroup extends CommonGroup {

	public VoiceCommandGroup(String groupName, String imgUrl) {
		this.groupName = groupName;
		this.imgUrl = imgUrl;
	}

	public String groupName;
	public String imgUrl;
}

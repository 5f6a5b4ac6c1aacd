package com.norvira.robotgameandroid.net.parrot.paho;

import com.norvira.newspeciessdk.utils.JsonUtils;

/**
 * byte[]还原成Message。失败返回null。
 */
public class MessageDecoder {

	protected static Object decode(byte[] payload) {
		if (payload == null || payload.length == 0) {
			return null;
		}

		return JsonUtils.fromJson(new String(payload), Message.class);
	}

}

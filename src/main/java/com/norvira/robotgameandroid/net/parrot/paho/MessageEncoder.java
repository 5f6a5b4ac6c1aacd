/*
 * Turns a Message into JSON bytes in the platform default charset and returns null for any other
 * object.
 */
package com.norvira.robotgameandroid.net.parrot.paho;

import com.norvira.newspeciessdk.utils.JsonUtils;

/**
 * Message生成byte[]。失败返回null。
 */
public class MessageEncoder {

	protected static byte[] encode(Object message) {
		if (!(message instanceof Message)) {
			return null;
		}

		String json = JsonUtils.toJson(message);
		return json.getBytes();
	}

}

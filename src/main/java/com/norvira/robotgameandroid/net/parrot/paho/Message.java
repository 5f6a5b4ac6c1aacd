package com.norvira.robotgameandroid.net.parrot.paho;

/**
 * mqtt消息：MessageEncoder 以 JSON 发布到 toId 主题，MessageDecoder 读回
 */
public class Message {

	/**
	 * 发送端唯一标识
	 */
	private String fromId;

	/**
	 * 接收端唯一标识（发布的主题）
	 */
	private String toId;

	/**
	 * 消息内容
	 */
	private String body;

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}

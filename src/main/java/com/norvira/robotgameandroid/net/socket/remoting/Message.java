package com.norvira.robotgameandroid.net.socket.remoting;

/**
 * socket消息：MessageEncoder 以 JSON 写出，MessageDecoder 读回
 */
public class Message {

    /**
     * 消息类型："2" 注册，"4" 心跳
     */
    private String type;

    /**
     * 发送端id
     */
    private String fromId;

    /**
     * 接收端id
     */
    private String toId;

    /**
     * 消息内容
     */
    private String body;

    /**
     * 服务端返回的错误码，如 "1009"：接收端不在线
     */
    private String errCode;

    public Message() {
    }

    public Message(String fromId, String toId, String body) {
        this.fromId = fromId;
        this.toId = toId;
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getBody() {
        return body;
    }

    public String getErrCode() {
        return errCode;
    }
}

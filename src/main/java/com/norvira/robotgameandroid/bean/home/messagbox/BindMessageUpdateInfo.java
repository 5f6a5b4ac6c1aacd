package com.norvira.robotgameandroid.bean.home.messagbox;

/**
 * 绑定消息状态的更新项（序列化为 JSON 提交）：msgStatus 1 为已读，2 为删除
 */
public class BindMessageUpdateInfo {

    private int id;//消息id
    private int msgStatus;//消息状态

    public BindMessageUpdateInfo(int id, int msgStatus) {
        this.id = id;
        this.msgStatus = msgStatus;
    }
}

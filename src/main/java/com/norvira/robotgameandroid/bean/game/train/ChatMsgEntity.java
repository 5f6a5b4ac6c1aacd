/*
 * Immutable chat row for a multi-type list adapter: the constructor fixes text, date and itemType,
 * and getItemType hands itemType to the adapter to pick the row layout.
 */
package com.norvira.robotgameandroid.bean.game.train;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 训练对话中的一条消息：itemType 0 为机器人（左侧），1 为用户（右侧）
 */
public class ChatMsgEntity implements MultiItemEntity {

    private String message;
    private String date;
    private int itemType;

    public ChatMsgEntity(String message, String date, int itemType) {
        this.message = message;
        this.date = date;
        // Not checked, so values other than 0 or 1 pass through unchanged.
        this.itemType = itemType;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

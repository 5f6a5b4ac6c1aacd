package com.norvira.robotgameandroid.bean.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A child row under a CommonGroup: one command text.
 */
public class CommandChild implements MultiItemEntity {

    private String content;

    public CommandChild(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return CommonGroup.TYPE_CHILD;
    }
}

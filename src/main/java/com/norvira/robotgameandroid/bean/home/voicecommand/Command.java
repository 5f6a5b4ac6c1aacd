/*
 * One voice command group: its name, icon address and the Content entries with each command's
 * text, as VoiceCommandEntity and VoiceInstructionList hold them.
 */
package com.norvira.robotgameandroid.bean.home.voicecommand;

import java.util.List;

/**
 * 一组语音命令：分组名、分组图标和该组的命令
 */
public class Command {

    private String groupName;
    private String imgUrl;
    private List<Content> contents;

    public String getGroupName() {
        return groupName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<Content> getContents() {
        return contents;
    }
}

/*
 * Holds one voice command's text, listed inside a Command group.
 */
package com.norvira.robotgameandroid.bean.home.voicecommand;

/**
 * 一条语音命令的文字
 */
public class Content {

    private String command;

    public String getCommand() {
        return command;
    }
}

/*
 * The voice command groups as returned, each a Command with its own commands.
 */
package com.norvira.robotgameandroid.bean.home.voicecommand;

import java.util.List;

/**
 * 语音命令列表，按分组返回
 */
public class VoiceCommandEntity {

    private List<Command> commands;

    public List<Command> getCommands() {
        return commands;
    }
}

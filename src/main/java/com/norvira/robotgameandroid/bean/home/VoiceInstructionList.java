/*
 * Wraps the voice command groups passed to its constructor so a list item can hold them; the list
 * reference is stored as given, not copied.
 */
package com.norvira.robotgameandroid.bean.home;

import com.norvira.robotgameandroid.bean.home.voicecommand.Command;

import java.util.List;

/**
 * 语音指令列表（item.VoiceListItem 所持有的类型）: the voice command groups to show.
 */
public class VoiceInstructionList {

    private List<Command> commands;

    public VoiceInstructionList(List<Command> commands) {
        this.commands = commands;
    }

    public List<Command> getCommands() {
        return commands;
    }
}

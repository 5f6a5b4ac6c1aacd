/*
 * Wraps a VoiceInstructionList so it can sit in the same list as the other SkillItem entries.
 */
package com.norvira.robotgameandroid.bean.home.item;

import com.norvira.robotgameandroid.bean.home.VoiceInstructionList;

/**
 * 语音功能列表
 */

public class VoiceListItem extends SkillItem{

    private VoiceInstructionList mVoiceInstructionList;

    public VoiceListItem(VoiceInstructionList voiceInstructionList) {
        // No explicit super() here, but Java inserts one, so the SkillItem constructor still runs
        // first.
        this.mVoiceInstructionList = voiceInstructionList;
    }

    public VoiceInstructionList getVoiceInstructionList() {
        return mVoiceInstructionList;
    }

    public void setVoiceInstructionList(VoiceInstructionList voiceInstructionList) {
        this.mVoiceInstructionList = voiceInstructionList;
    }

    @Override
    public int getItemType() {
        // Code 202 selects the voice list layout among the SkillItem types.
        return 202;
    }
}

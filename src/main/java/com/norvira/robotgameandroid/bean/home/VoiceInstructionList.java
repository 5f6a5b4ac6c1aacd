package com.norvira.robotgameandroid.bean.home;

/**
 * 语音指令列表（仅作为 item.VoiceListItem 所持有的类型）
 */
public class VoiceInstructionList {
}

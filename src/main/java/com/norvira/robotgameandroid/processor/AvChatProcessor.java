/*
 * Reads the av-chat part of a robot state. When its status is present and equals 1, it posts event
 * 5026 with a fixed text body on the default EventBus; any other status posts nothing.
 */
package com.norvira.robotgameandroid.processor;

import com.norvira.message.AppMessage;
import com.norvira.robotgameandroid.bean.base.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class AvChatProcessor extends StateProcessor {
    @Override
    public void process(AppMessage.RobotState state) {
        AppMessage.AvChatState avChatState = state.getAvchatState();
        if (avChatState.hasAvchatStatus()) {
            switch (avChatState.getAvchatStatus()) {
                case 1:
                    EventBus.getDefault().post(new EventMsg(5026, "视频来电"));
                    break;
            }
        }
    }
}

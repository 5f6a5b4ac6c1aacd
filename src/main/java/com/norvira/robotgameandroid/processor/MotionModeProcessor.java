/*
 * Posts event 5027 with a fixed text body on the default EventBus when the reported motion mode is
 * TWO_WHEEL; any other mode, THREE_WHEEL included, posts nothing.
 */
package com.norvira.robotgameandroid.processor;

import com.norvira.message.AppMessage;
import com.norvira.robotgameandroid.bean.base.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class MotionModeProcessor extends StateProcessor {
    @Override
    public void process(AppMessage.RobotState state) {
        if (state.getMotionMode() == AppMessage.MotionMode.TWO_WHEEL) {
            EventBus.getDefault().post(new EventMsg(5027, "切换双轮"));
        }
    }
}

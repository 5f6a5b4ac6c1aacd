/*
 * Maps a robot state to a new processor subclass according to which part the state carries. Each
 * subclass's process reads only that part and posts EventBus messages.
 */
package com.norvira.robotgameandroid.processor;

import com.norvira.message.AppMessage;

/**
 * @Description 状态处理基类
 */
public abstract class StateProcessor {
    public abstract void process(AppMessage.RobotState state);

    public static StateProcessor fromState(AppMessage.RobotState state) {
        // The first match in this order wins, so a state with both wifi and play parts gets only a
        // WifiStateProcessor. The method returns null when no part matches.
        if (state.hasWifiState())
            return new WifiStateProcessor();
        else if (state.hasPlayState())
            return new PlayStateProcessor();
        else if (state.hasRobotInfo())
            return new RobotInfoProcessor();
        else if (state.hasAvchatState())
            return new AvChatProcessor();
        else if (state.hasMotionMode())
            return new MotionModeProcessor();
        else
            return null;
    }
}

/*
 * Turns a play-state report into one EventBus message whose body is the resource id as text,
 * choosing id 4019 or 4020 from the play state. While the robot itself is the play terminal, a
 * playing non-zero resource is also saved in AppPreferences as the last played media.
 */
package com.norvira.robotgameandroid.processor;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;

import org.greenrobot.eventbus.EventBus;

public class PlayStateProcessor extends StateProcessor {
    @Override
    public void process(AppMessage.RobotState state) {
        AppMessage.PlayState ps = state.getPlayState();
        int rid = ps.getResId();
        AppMessage.PlayState.State playState = ps.getState();
        EventMsg eventMsg = new EventMsg();
        switch (playState) {
            case RES_PLAYING:
                LogUtils.log("MHY_PlayStateProcessor", "run() PLAYING_MEDIA_ON_ROBOT");
                // Even under RES_PLAYING, a zero resource id gets the same 4020 id as a stop or an
                // interrupt.
                if (rid == 0) {
                    eventMsg.setMsgId(4020);//未播放媒体
                } else {
                    // The last-played media is recorded only when the shared app state names the
                    // robot as the play terminal.
                    if (MyApplication.getAppState().playTerminal == PlayingMediaActivity.PlayTerminal.ROBOT_PLAY) {
                        AppPreferences.setLastPlayMedia(rid);
                    }
                    eventMsg.setMsgId(4019);
                }
                break;
            case RES_STOPPED:
            case RES_INTERRUPT:
                LogUtils.log("MHY_PlayStateProcessor", "run() PAUSE_MEDIA_ON_ROBOT");
                eventMsg.setMsgId(4020);
                break;
        }
        // The body is set after the switch for every state, so rid 12 gives the body "12".
        eventMsg.setBody("" + rid);
        EventBus.getDefault().post(eventMsg);
    }
}

package com.norvira.robotgameandroid.helper;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.peergine.a.a.c;
import com.peergine.plugin.android.pgDevVideoOut;
import com.peergine.plugin.android.pgLink;

import org.greenrobot.eventbus.EventBus;

/**
 * The video call with the bound robot (its IMEI is its peer id): the call screen starts it and
 * rings, the video screen shows the robot's camera and steers the robot with short text commands.
 * The texts go over the Peergine link to the robot (pgLink); its events reach the call screen
 * while it is there, and the video screen. The engine's video out (pgDevVideoOut) draws the frames.
 */
public class CallManager {

    /**
     * Events of the call screen: sAct "Connect" (the robot can be reached) or "Offline", sData the
     * robot's peer id; "Message", sData the robot's text (e.g. "display_video": it picked up).
     */
    public interface CallEventListener {
        void onEvent(String sAct, String sData, String sCapID);
    }

    /**
     * Events of the video screen: sAct "Message", sData the robot's text.
     */
    public interface VideoEventListener {
        void onEvent(String sAct, String sData, String sCapID);
    }

    private static final CallManager INSTANCE = new CallManager();

    private CallEventListener callListener;
    private VideoEventListener videoListener;
    private String peerId;
    private boolean started;
    private boolean paused;
    private String definition;
    private boolean definitionChanging;
    private int deviceId;
    private SurfaceView surfaceView;
    private pgLink link;

    public static CallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares a new call to the bound robot.
     */
    public void init() {
        c.init(MyApplication.getContext());
        peerId = AppPreferences.getRobotImei();
        started = false;
        paused = false;
        definitionChanging = false;
    }

    public void setCallListener(CallEventListener callListener) {
        this.callListener = callListener;
    }

    public void setVideoListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Connects to the robot: "Connect" when it is reached, else "Offline".
     */
    public void start() {
        started = true;
        paused = false;
        if (link != null) {
            link.close();
        }
        link = pgLink.connect(peerId, new pgLink.Listener() {
            @Override
            public void onEvent(String sAct, String sData, String sPeer) {
                onLinkEvent(sAct, sData);
            }
        });
    }

    /**
     * A confirmed definition change ends the pending one; the robot's texts go to the video screen
     * too.
     */
    private void onLinkEvent(String act, String data) {
        if ("Message".equals(act) && data != null && data.startsWith("change_definition")) {
            definition = data;
            setDefinitionChanging(false);
        }
        if (callListener != null && !paused) {
            callListener.onEvent(act, data, peerId);
        }
        if (videoListener != null && "Message".equals(act)) {
            videoListener.onEvent(act, data, peerId);
        }
    }

    /**
     * The call screen has gone: the call stays up for the video screen, but no call event is
     * delivered until the next start.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Sends a text to the robot while the call is up; a definition change is remembered as the
     * current definition.
     */
    public void sendCommand(String command) {
        if (!started || link == null) {
            return;
        }
        if (command.startsWith("change_definition")) {
            definition = command;
        }
        link.send(command);
    }

    public void sendHangUp() {
        sendCommand("HANG_UP");
    }

    public String getDefinition() {
        return definition;
    }

    /**
     * While a definition change is pending the video screen shows its loading animation; every
     * change is announced with SWITCH_DEFINITION.
     */
    public void setDefinitionChanging(boolean changing) {
        definitionChanging = changing;
        EventBus.getDefault().post(new EventMsg(EventMsg.SWITCH_DEFINITION, definition));
    }

    public boolean isLoading() {
        return definitionChanging;
    }

    /**
     * The video-out device and the render view the engine draws the robot's camera into.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * The phone's microphone is the voice the robot hears.
     */
    public void openVoice() {
        getAudioManager().setMicrophoneMute(false);
    }

    public void closeVoice() {
        getAudioManager().setMicrophoneMute(true);
    }

    private AudioManager getAudioManager() {
        return (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * No more frames reach the video-out callback.
     */
    public void stopVideo() {
        pgDevVideoOut.SetCallback(null);
    }

    /**
     * Ends the call: video stopped, microphone back on, no command goes out any more.
     */
    public void release() {
        stopVideo();
        openVoice();
        started = false;
        if (link != null) {
            link.close();
            link = null;
        }
        definitionChanging = false;
        surfaceView = null;
        deviceId = 0;
    }
}

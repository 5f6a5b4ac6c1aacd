package com.norvira.robotgameandroid.helper;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.peergine.a.a.c;
import com.peergine.plugin.android.pgDevVideoOut;

import org.greenrobot.eventbus.EventBus;

/**
 * The video call with the bound robot (its IMEI is its peer id): the call screen starts it and
 * rings, the video screen shows the robot's camera and steers the robot with short text commands.
 * The Peergine P2P engine is not in this build: its data channel is the robot link the app has
 * (RobotManager), its video out (pgDevVideoOut) only draws what a real engine delivers.
 */
public class CallManager {

    /**
     * Events of the call screen: sAct "Connect" (the robot can be reached) or "Offline", sData the
     * robot's peer id.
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
     * Connects to the robot: "Connect" when the robot link is up, else "Offline".
     */
    public void start() {
        started = true;
        paused = false;
        if (RobotManager.getInstance().isConnected()) {
            fireCallEvent("Connect", peerId);
        } else {
            fireCallEvent("Offline", peerId);
        }
    }

    private void fireCallEvent(String act, String data) {
        if (callListener != null && !paused) {
            callListener.onEvent(act, data, peerId);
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
        if (!started) {
            return;
        }
        if (command.startsWith("change_definition")) {
            definition = command;
        }
        RobotManager.getInstance().queueMessage(command);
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
        definitionChanging = false;
        surfaceView = null;
        deviceId = 0;
    }
}

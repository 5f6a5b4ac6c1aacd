/*
 * Default observer for audio and video call state: every event callback has an empty body and both
 * frame filters return 0. A screen subclasses it and overrides only the callbacks it reacts to. No
 * state is kept, so one instance can be registered and unregistered freely.
 */
package com.norvira.robotgameandroid.adapter.avchat;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

/**
 * An AVChatStateObserver that ignores every call state event, so a screen overrides only those it
 * reacts to. The frame filters return 0, which lets each audio and video frame through unchanged.
 */
public class AVChatStateAdapter implements AVChatStateObserver {

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onLocalRecordEnd(String[] files, int event) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    /**
     * Join, leave and peer callbacks do nothing here, so a subclass that needs call progress must
     * override each of them itself; the others stay silent.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onDisconnectServer() {
    }

    @Override
    public void onNetworkQuality(String account, int value) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    /**
     * The filters run once per frame, so an override should stay cheap; returning 0 keeps the
     * frame as the default does.
     */
    @Override
    public int onVideoFrameFilter(AVChatVideoFrame frame) {
        return 0;
    }

    @Override
    public int onAudioFrameFilter(AVChatAudioFrame frame) {
        return 0;
    }

    @Override
    public void onAudioOutputDeviceChanged(int device) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onStartLiveResult(int code) {
    }

    @Override
    public void onStopLiveResult(int code) {
    }
}

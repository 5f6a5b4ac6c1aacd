/*
 * Lists the two playback modes that callers can choose between.
 */
package com.norvira.robotgameandroid.bean.find.status;

public enum PlayState {
    PLAY_ALL,//顺序播放
    CONTINUE//继续播放
}

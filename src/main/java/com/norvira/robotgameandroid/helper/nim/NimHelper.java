package com.norvira.robotgameandroid.helper.nim;

import android.content.Context;
import android.media.AudioManager;

import com.norvira.robotgameandroid.MyApplication;

/**
 * What the NetEase video call shares: the phone's audio service, through which the video screen
 * reads and restores the call volume.
 */
public class NimHelper {

    private static NimHelper instance;

    public final AudioManager audioManager;

    private NimHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized NimHelper getInstance() {
        if (instance == null) {
            instance = new NimHelper(MyApplication.getContext());
        }
        return instance;
    }
}

package com.norvira.newspeciessdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描成功提示音: a short beep, unless the phone is set to silent or vibrate.
 */
public class BeepUtils {

    private static final int BEEP_MS = 150;

    public static void play(Context context, boolean playBeep) {
        if (!playBeep) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        // The generator holds a native player; it is freed once the tone has played.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toneGenerator.release();
            }
        }, BEEP_MS + 50);
    }
}

package com.norvira.robotgameandroid.util;

import android.content.Context;

import java.util.Locale;

/**
 * Small helpers of the story-box screens: play times as text, and strings the screens remember
 * (kept in the app's preferences file).
 */
public class FastClickChecker {

    private static final String PREFERENCES = "app_2x";

    private static final FastClickChecker instance = new FastClickChecker();

    public static FastClickChecker getInstance() {
        return instance;
    }

    /** seconds as mm:ss, e.g. 125 -> "02:05"; zero or less -> "00:00". */
    public String formatTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}

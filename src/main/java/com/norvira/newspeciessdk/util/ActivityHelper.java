package com.norvira.newspeciessdk.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity whose page was set up last (weakly, so it can still be collected).
 */
public class ActivityHelper {

    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void register(Activity activity) {
        current = new WeakReference<>(activity);
    }
}

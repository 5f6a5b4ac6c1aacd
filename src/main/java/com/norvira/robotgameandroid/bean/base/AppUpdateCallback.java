package com.norvira.robotgameandroid.bean.base;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.a_2;

/**
 * Reports the outcome of an app update check: either an update with its a_2 instance, or no update
 * with an error text.
 */
public interface AppUpdateCallback {
    /**
     * Receives the update description together with the a_2 instance passed alongside it.
     */
    void hasNewApp(UpdateAppBean updateApp, a_2 updateAppManager);
    void noNewApp(String error);
}

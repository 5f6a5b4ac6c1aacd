package com.norvira.robotgameandroid.bean.base;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;

/**
 * Reports the outcome of an app update check: either an update with its UpdateAppManager
 * instance, or no update with an error text.
 */
public interface AppUpdateCallback {
    /**
     * Receives the update description together with the UpdateAppManager instance passed
     * alongside it.
     */
    void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);
    void noNewApp(String error);
}

/* Stand-in for AppUpdate (com.vector.update_app, not served on Maven Central): only the members this app calls. */
package com.vector.update_app;

/**
 * Steps of an update check: before the request, parsing the server's answer, then either
 * hasNewApp or noNewApp.
 */
public abstract class UpdateCallback {

    /**
     * Runs before the request is sent; nothing by default.
     */
    protected void onBefore() {
    }

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected void noNewApp(String error) {
    }
}

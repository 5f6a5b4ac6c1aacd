/* Stand-in for AppUpdate (com.vector.update_app, not served on Maven Central): only the members this app calls. */
package com.vector.update_app.listener;

/**
 * Receives exceptions thrown while checking for an update.
 */
public interface ExceptionHandler {

    void onException(Exception e);
}

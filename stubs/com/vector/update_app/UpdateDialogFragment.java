/* Stand-in for AppUpdate (com.vector.update_app, not served on Maven Central): only the members this app calls. */
package com.vector.update_app;

/**
 * The library's own update dialog; this app shows its own dialog instead, so only the
 * "dialog showing" flag is kept. It stays false while the library dialog is not shown.
 */
public class UpdateDialogFragment {

    public static boolean isShow = false;
}

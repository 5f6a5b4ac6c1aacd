/*
 * A static field holds the open dialog, so code with no reference to it can still move it or close
 * it.
 */
package com.norvira.newspeciessdk.utils.update;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 应用更新下载进度框: one dialog at a time, shown by show(), moved by setProgress(), closed by
 * dismiss().
 */

@SuppressWarnings("deprecation")
public class UpdateUtils {

    private static ProgressDialog dialog;

    public static void show(Activity activity, String message, boolean cancelable) {
        // An earlier dialog is closed first. Otherwise it would stay on screen after the field is
        // overwritten and nothing could dismiss it.
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * @param progress 0..100
     */
    public static void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field turns later setProgress calls into no-ops and makes a second
            // dismiss harmless.
            dialog = null;
        }
    }
}

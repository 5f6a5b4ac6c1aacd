/*
 * One shared Rationale instance serves every permission request. getConfig hands it out, and the
 * permission library calls showRationale with the executor of the pending request. Depending on
 * the context and the user's choice, showRationale ends with either executor.execute or
 * executor.cancel.
 */
package com.norvira.newspeciessdk.helper.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.norvira.newspeciessdk.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * How a permission request explains itself after the user has said no once: a dialog that asks
 * again (continue) or gives up (cancel).
 */
public class PermissionRequestConfig {

    /**
     * The anonymous class has no fields, so one instance can be shared by all requests.
     */
    private static final Rationale RATIONALE = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            // A dialog needs a live Activity window, so an application context or a finishing
            // activity cancels the request at once rather than leaving it pending.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                executor.cancel();
                return;
            }
            // With setCancelable(false), back or an outside tap cannot close the dialog, so the
            // request is answered only through the two buttons.
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.permission_rationale_message)
                    .setPositiveButton(R.string.permission_button_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continues the pending request, asking for the permissions again.
                            executor.execute();
                        }
                    })
                    .setNegativeButton(R.string.permission_button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the pending request without asking again.
                            executor.cancel();
                        }
                    })
                    .show();
        }
    };

    public static Rationale getConfig() {
        return RATIONALE;
    }
}

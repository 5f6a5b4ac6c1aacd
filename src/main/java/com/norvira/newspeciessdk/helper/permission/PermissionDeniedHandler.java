package com.norvira.newspeciessdk.helper.permission;

import android.content.Context;
import android.widget.Toast;

import com.norvira.newspeciessdk.R;

import java.util.List;

/**
 * Handles permissions the user has denied for good: the system no longer asks, so the user is
 * told to grant them in the app's settings.
 */
public class PermissionDeniedHandler {

    private static PermissionDeniedHandler instance;

    private final Context context;

    private PermissionDeniedHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PermissionDeniedHandler getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionDeniedHandler(context);
        }
        return instance;
    }

    public void handle(List<String> permissions) {
        Toast.makeText(context, context.getString(R.string.permission_denied_always), Toast.LENGTH_LONG).show();
    }
}

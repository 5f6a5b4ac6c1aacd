/*
 * Forwards log entries sent by broadcast, given as the string extras level, tag and msg, to
 * SystemLogUtil.reportSystemLog, but only while MyApplication.debug is set.
 */
package com.norvira.robotgameandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.storage.SystemLogUtil;

public class SystemLogReceiver extends BroadcastReceiver {

    private static final String logTag = "MHY_" + SystemLogReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String level = intent.getStringExtra("level");
        String tag = intent.getStringExtra("tag");
        String msg = intent.getStringExtra("msg");

        // All three extras must be non-empty; a broadcast missing any of them is dropped.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(level) || TextUtils.isEmpty(msg)) {
            return;
        }

        // Exceptions from reporting are caught and ignored, so a failed report does not propagate
        // out of onReceive.
        try {
            if (MyApplication.debug) {
                SystemLogUtil.reportSystemLog(level, tag, msg);
            }
        } catch (Exception e) {
        }
    }

}

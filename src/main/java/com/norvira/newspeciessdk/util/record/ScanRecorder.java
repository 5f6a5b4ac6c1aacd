package com.norvira.newspeciessdk.util.record;

import com.norvira.robotgameandroid.storage.SystemLogUtil;

/**
 * 扫描记录: every scanned code goes to the app's system log on the server.
 */
public class ScanRecorder {

    public static void record(String text) {
        SystemLogUtil.reportSystemLog("info", "ScanRecorder", "scan: " + text);
    }
}

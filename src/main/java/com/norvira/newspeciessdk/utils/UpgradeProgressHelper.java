package com.norvira.newspeciessdk.utils;

/**
 * 固件升级进度
 */

public class UpgradeProgressHelper {

    /**
     * The last progress the robot reported (JSON: packageName, progress).
     */
    private static volatile String lastProgress;

    public static void update(String progress) {
        lastProgress = progress;
        LogUtils2.debug("UpgradeProgressHelper", "update() " + progress);
    }
}

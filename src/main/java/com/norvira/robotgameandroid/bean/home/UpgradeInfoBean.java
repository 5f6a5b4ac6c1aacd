/*
 * Carries the robot's current and latest firmware versions plus the packages still to install,
 * each with its name, version code, download address, MD5 checksum and upgrade status.
 */
package com.norvira.robotgameandroid.bean.home;

import java.util.List;

/**
 * 机器人固件升级信息：当前版本、最新版本，以及还需升级的安装包（为空表示已是最新版本）。
 * 安装包列表会序列化为 JSON 原样发给机器人。
 */
public class UpgradeInfoBean {

    private String robotVersion;
    private String latestRobotVersion;
    private List<UpgradePacakge> upgradePacakges;

    public String getRobotVersion() {
        return robotVersion;
    }

    public String getLatestRobotVersion() {
        return latestRobotVersion;
    }

    public List<UpgradePacakge> getUpgradePacakges() {
        return upgradePacakges;
    }

    /**
     * 一个待升级的安装包；status 为 1 表示正在升级
     */
    public static class UpgradePacakge {

        private String packageName;
        private String versionCode;
        private String url;
        private String md5;
        /**
         * An int defaults to 0 when absent, which is not the upgrading value 1.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}

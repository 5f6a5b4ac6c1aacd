/*
 * Result of a robot update check. It holds a needUpdate flag, the latest and current version
 * names, a content text, and a list of package-name and version-code pairs. Every field is plain
 * data read and written through accessors; nothing is computed here.
 */
package com.norvira.robotgameandroid.bean.base;

import java.util.List;

public class RobotUpdateBean {

    /**
     * needUpdate is stored as given, not compared from the version names here, and it defaults to
     * false.
     */
    private boolean needUpdate;
    private String latestVersionName;
    private String content;
    private String curVersionName;
    /**
     * Holds one entry per package rather than a single code, and stays null until set.
     */
    private List<CurVersionCodeBean> curVersionCode;

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurVersionName() {
        return curVersionName;
    }

    public void setCurVersionName(String curVersionName) {
        this.curVersionName = curVersionName;
    }

    public List<CurVersionCodeBean> getCurVersionCode() {
        return curVersionCode;
    }

    public void setCurVersionCode(List<CurVersionCodeBean> curVersionCode) {
        this.curVersionCode = curVersionCode;
    }

    public static class CurVersionCodeBean {

        private String packageName;
        /**
         * The version code is kept as a String, so numeric comparison needs parsing first.
         * Compared as text, "10" sorts before "9".
         */
        private String versionCode;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }
}

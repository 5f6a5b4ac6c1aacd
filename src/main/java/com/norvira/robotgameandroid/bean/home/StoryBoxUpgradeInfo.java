package com.norvira.robotgameandroid.bean.home;

/**
 * The story box's latest firmware as the vendor's version address describes it (JSON).
 */
public class StoryBoxUpgradeInfo {

    private String versionName;

    public String getVersionName() {
        return versionName;
    }
}

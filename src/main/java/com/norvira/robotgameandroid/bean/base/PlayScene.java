package com.norvira.robotgameandroid.bean.base;

/**
 * APP播放场景
 */
public enum PlayScene {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes those values.
     */
    HISTORY,//历史
    SEARCH,//搜索
    COMMON,//普通区
    STAR,//明星
    COURSE,//课程
    TOPIC,//主题
}

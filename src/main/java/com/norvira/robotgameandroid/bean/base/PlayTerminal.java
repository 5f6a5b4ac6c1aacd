package com.norvira.robotgameandroid.bean.base;

/**
 * APP播放终端
 */
public enum PlayTerminal {
    /**
     * There are only two terminals. Declaration order sets ordinal(), so add new constants at the
     * end.
     */
    ROBOT_PLAY,//机器人端
    APP_PLAY,//客户端
}

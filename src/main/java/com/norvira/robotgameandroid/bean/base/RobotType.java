package com.norvira.robotgameandroid.bean.base;

/**
 * EMPTY is the "nothing" value beside the two device kinds, robot and story box.
 */
public enum RobotType {
    ROBOT,//机器人
    STORY_BOX,//故事机
    EMPTY,//什么也没有
}

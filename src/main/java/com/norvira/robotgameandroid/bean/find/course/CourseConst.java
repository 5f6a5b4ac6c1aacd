/*
 * Int status codes for course calendar entries, matching the 0, 1 and 2 values documented on
 * CourseSchedule's status fields.
 */
package com.norvira.robotgameandroid.bean.find.course;

public class CourseConst {
    /**
     * 空的课表日历
     */
    public static final int EMPTY = -1;
    /**
     * 课程未解锁
     */
    public static final int LOCKED = 0;
    /**
     * 课程进行中
     */
    public static final int ING = 1;
    /**
     * 课程结束
     */
    public static final int FINISH = 2;
}

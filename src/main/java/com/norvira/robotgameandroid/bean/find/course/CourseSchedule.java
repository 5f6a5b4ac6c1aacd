/*
 * One day in a course calendar, carrying separate morning and afternoon album ids, names and image
 * URLs, plus per-half and whole-day status codes that use CourseConst's LOCKED, ING and FINISH
 * values. The isToday and checked flags hold display state for the calendar row. As a
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, it reports a fixed item type so
 * a multi-type adapter can choose its layout. Every int field defaults to 0, which equals
 * CourseConst.LOCKED, so an object built without status values reads as locked.
 */
package com.norvira.robotgameandroid.bean.find.course;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseSchedule implements MultiItemEntity {
    /**
     * week-课排表id
     */
    private int id;
    /**
     * 上午课程音频ID
     */
    private String amAlbumId;
    /**
     * 上午课程音频名称
     */
    private String amAlbumName;
    /**
     * 下午课程音频ID
     */
    private String pmAlbumId;
    /**
     * 下午课程音频名称
     */
    private String pmAlbumName;
    /**
     * 上午课程音频图片URL
     */
    private String amImgUrl;
    /**
     * 下午课程音频图片URL
     */
    private String pmImgUrl;
    /**
     * 今日课排介绍
     */
    private String content;
    /**
     * 日历日期
     */
    private String day;
    /**
     * 日历星期
     */
    private String week;
    /**
     * 日历所在年月
     */
    private String yearAndMonth;
    /**
     * 上午课程状态：0-未解锁，1-进行中，2-已结束
     */
    private int amStatus;
    /**
     * 下午课程状态：0-未解锁，1-进行中，2-已结束
     */
    private int pmStatus;
    /**
     * 一天课程的状态：0-未解锁，1-进行中，2-已结束
     */
    private int status;
    /**
     * 是否是今天
     */
    private boolean isToday;
    /**
     * 是否被选中
     */
    private boolean checked;

    public CourseSchedule() {
    }

    /**
     * Sets only the id; names, URLs and day text stay null, and all three status codes stay 0
     * (LOCKED).
     */
    public CourseSchedule(int id) {
        this.id = id;
    }

    /**
     * Parameter order is week first, then day, while the fields are assigned day first; callers
     * must pass the week text before the day text. amStatus and pmStatus are not set here and stay
     * 0, so only the whole-day status reflects the argument.
     */
    public CourseSchedule(String week, String day, int status, boolean isToday, boolean checked) {
        this.day = day;
        this.week = week;
        this.status = status;
        this.isToday = isToday;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmAlbumId() {
        return amAlbumId;
    }

    public void setAmAlbumId(String amAlbumId) {
        this.amAlbumId = amAlbumId;
    }

    public String getAmAlbumName() {
        return amAlbumName;
    }

    public void setAmAlbumName(String amAlbumName) {
        this.amAlbumName = amAlbumName;
    }

    public String getPmAlbumId() {
        return pmAlbumId;
    }

    public void setPmAlbumId(String pmAlbumId) {
        this.pmAlbumId = pmAlbumId;
    }

    public String getPmAlbumName() {
        return pmAlbumName;
    }

    public void setPmAlbumName(String pmAlbumName) {
        this.pmAlbumName = pmAlbumName;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getAmStatus() {
        return amStatus;
    }

    public void setAmStatus(int amStatus) {
        this.amStatus = amStatus;
    }

    public int getPmStatus() {
        return pmStatus;
    }

    public void setPmStatus(int pmStatus) {
        this.pmStatus = pmStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The getter and setter pair uses the boolean property form isToday and setToday for the
     * isToday field.
     */
    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAmImgUrl() {
        return amImgUrl;
    }

    public void setAmImgUrl(String amImgUrl) {
        this.amImgUrl = amImgUrl;
    }

    public String getPmImgUrl() {
        return pmImgUrl;
    }

    public void setPmImgUrl(String pmImgUrl) {
        this.pmImgUrl = pmImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        // Fixed adapter view type 15 for calendar rows; it must differ from the other
        // MultiItemEntity types in the same adapter, such as 1, 12, 102, 103 and 104 used by the
        // find entities.
        return 15;
    }
}

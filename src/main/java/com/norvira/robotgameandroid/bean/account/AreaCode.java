/*
 * Read-only holder for one area and its dialling code; no setter or constructor assigns its
 * fields.
 */
package com.norvira.robotgameandroid.bean.account;

/**
 * 国家/地区及其电话区号，top 为 true 表示该条是分组（groupName）的第一条
 */
public class AreaCode {

    private String area;
    private String code;
    private String groupName;
    /**
     * Defaults to false when the data leaves it out.
     */
    private boolean top;

    public String getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isTop() {
        return top;
    }
}

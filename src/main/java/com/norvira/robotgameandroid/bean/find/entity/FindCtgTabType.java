/*
 * Two category tabs, each with an int code and a string key.
 */
package com.norvira.robotgameandroid.bean.find.entity;

public enum FindCtgTabType {
    HISTORY(0, "history"),
    COLLECT(1, "collect");

    private int code;
    private String type;

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    FindCtgTabType(int code, String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * Linear scan over values; an unmatched code falls back to HISTORY, so enumof(5) returns
     * HISTORY rather than null.
     */
    public static FindCtgTabType enumof(int code) {
        for (FindCtgTabType type : FindCtgTabType.values()) {
            if (code == type.getCode()) {
                return type;
            }
        }
        return HISTORY;
    }

    /**
     * type must be non-null because equals is called on it; an unknown key such as "other" returns
     * HISTORY.
     */
    public static FindCtgTabType enumof(String type) {
        for (FindCtgTabType mediaTabType : FindCtgTabType.values()) {
            if (type.equals(mediaTabType.getType())) {
                return mediaTabType;
            }
        }
        return HISTORY;
    }
}

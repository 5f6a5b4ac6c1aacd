/*
 * Two media tabs, album and song, each with an int code; enumof maps a code back to its tab.
 */
package com.norvira.robotgameandroid.bean.find.entity;

public enum MediaTabType {
    ALBUM(0, "album"),
    SONG(1, "song");

    private int code;
    private String type;

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    MediaTabType(int code, String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * Unknown codes fall back to ALBUM, so enumof(2) returns ALBUM.
     */
    public static MediaTabType enumof(int code) {
        for (MediaTabType mediaTabType : MediaTabType.values()) {
            if (code == mediaTabType.getCode()) {
                return mediaTabType;
            }
        }
        return ALBUM;
    }
}

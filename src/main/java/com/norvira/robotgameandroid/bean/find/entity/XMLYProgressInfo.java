/*
 * Holds maximum and current progress as int seconds and keeps a matching "mm:ss" string for each.
 * Each setter recomputes its string, so the durations are null until the matching setter has run
 * once.
 */
package com.norvira.robotgameandroid.bean.find.entity;

public class XMLYProgressInfo {
    private int maxProgress;
    private int currentProgress;
    private String maxDuration;
    private String currentDuration;

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        maxDuration = intToStingFormat(maxProgress);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        currentDuration = intToStingFormat(currentProgress);
    }

    public String getMaxDuration() {
        return maxDuration;
    }

    public String getCurrentDuration() {
        return currentDuration;
    }

    /**
     * Treats time as seconds: 125 gives min 2 and second 5, which pad to "02:05". Zero or negative
     * values return "00:00". Minutes are not capped at 59, so 3725 gives "62:05".
     */
    private String intToStingFormat(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int min = (time / 60);
        String mstring = Integer.toString(min);
        int second = (time % 60);
        String secondString = Integer.toString(second);
        if (second < 10) {
            secondString = "0" + secondString;
        }
        if (min < 10) {
            mstring = "0" + mstring;
        }
        //用00:00的格式返回
        return mstring + ":" + secondString;
    }
}

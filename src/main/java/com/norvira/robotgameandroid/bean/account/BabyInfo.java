/*
 * Read-only holder for a baby's profile: gender and birthday stay strings, so callers compare
 * against "1" or "2" and parse the date themselves.
 */
package com.norvira.robotgameandroid.bean.account;

/**
 * 宝宝信息：gender "1" 为男孩，"2" 为女孩；birthday 格式为 yyyy-MM-dd
 */
public class BabyInfo {

    private int id;
    private String nickname;
    private String gender;
    private String birthday;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}

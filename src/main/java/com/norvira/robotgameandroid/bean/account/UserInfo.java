/*
 * Read-only holder for the signed-in user's phone number, session token, avatar URL and name.
 */
package com.norvira.robotgameandroid.bean.account;

/**
 * 登录用户的基本信息；isNew 为 true 表示新注册的用户（需先填写宝宝信息）
 */
public class UserInfo {

    private String phoneNum;
    private String token;
    private String headPortraitUrl;
    private String userName;
    /**
     * Defaults to false when unset, so a record without it counts as an existing user.
     */
    private boolean isNew;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getToken() {
        return token;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isNew() {
        return isNew;
    }
}

/*
 * Wraps one UserInfo; getUserLoginInfo returns null until that field is filled.
 */
package com.norvira.robotgameandroid.bean.account;

/**
 * 登录接口返回的数据
 */
public class LoginInfoBean {

    private UserInfo userLoginInfo;

    public UserInfo getUserLoginInfo() {
        return userLoginInfo;
    }
}

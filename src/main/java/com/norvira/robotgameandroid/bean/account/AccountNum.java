package com.norvira.robotgameandroid.bean.account;

import org.litepal.crud.LitePalSupport;

/**
 * 登录过的手机号（LitePal 本地保存，用于登录页的历史账号列表）
 */
public class AccountNum extends LitePalSupport {

    private String phoneNum;

    /**
     * LitePal builds the rows it reads with this constructor.
     */
    public AccountNum() {
    }

    public AccountNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}

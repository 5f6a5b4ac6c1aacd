package com.norvira.robotgameandroid.bean.account;

import org.litepal.crud.LitePalSupport;

/**
 * A phone account whose robot binding was removed (LitePal 本地保存): the find page asks it once
 * to bind a robot again, then deletes the record.
 */
public class BindAccountRecord extends LitePalSupport {

    private String phoneNum;

    /**
     * LitePal builds the rows it reads with this constructor.
     */
    public BindAccountRecord() {
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}

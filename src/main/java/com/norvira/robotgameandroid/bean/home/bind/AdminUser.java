/*
 * Holds an administrator's alias and account as two plain, separately settable strings.
 */
package com.norvira.robotgameandroid.bean.home.bind;

public class AdminUser {

    private String uAlias;//用户别名

    private String uAcc;//用户账号

    public void setuAlias(String uAlias) {
        this.uAlias = uAlias;
    }

    public void setuAcc(String uAcc) {
        this.uAcc = uAcc;
    }

    public String getuAlias() {
        return uAlias;
    }

    public String getuAcc() {
        return uAcc;
    }
}

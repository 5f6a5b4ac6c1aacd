/*
 * Describes a robot the account has bound, by its imei and alias.
 */
package com.norvira.robotgameandroid.bean.home.bind;

/**
 * 已绑定的机器人：imei 为机器人标识，rAlias 为机器人别名
 */
public class BindingRobotDataBean {

    private String imei;
    private String rAlias;

    public String getImei() {
        return imei;
    }

    public String getrAlias() {
        return rAlias;
    }
}

/*
 * Describes one member bound to a robot: phone number, role, alias and avatar address.
 */
package com.norvira.robotgameandroid.bean.home.bind;

/**
 * 机器人的绑定成员：role 为 "admin" 表示管理员。无参构造的空对象用作列表末尾的"添加成员"项。
 */
public class BindingMemberDataBean {

    /**
     * Null in the placeholder add-member entry, as are the other three fields.
     */
    private String phoneNum;
    private String role;
    private String uAlias;//用户别名
    private String headPortraits;//头像地址

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRole() {
        return role;
    }

    public String getuAlias() {
        return uAlias;
    }

    public String getHeadPortraits() {
        return headPortraits;
    }
}

/*
 * Holds the result of checking whether a device already has an administrator, with that
 * administrator's details.
 */
package com.norvira.robotgameandroid.bean.home.bind;

public class VerifyBindAdminBean {

    /**
     * Kept as a String, not a boolean, so callers compare its text.
     */
    private String existAdmin;//是否存在管理员

    private AdminUser adminUser;


    public String getExistAdmin() {
        return existAdmin;
    }

    public void setExistAdmin(String existAdmin) {
        this.existAdmin = existAdmin;
    }

    public void setAdminUser(AdminUser adminUser) {
        this.adminUser = adminUser;
    }

    public AdminUser getAdminUser() {
        return adminUser;
    }
}

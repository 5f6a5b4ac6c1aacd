/*
 * Plain mutable holder of an icon resource id, a display name and an optional string resource id
 * for one row in the lower part of the personal page.
 */
package com.norvira.robotgameandroid.bean.personal;

/**
 * 个人中心下部分的数据bean
 */
public class PersonalLowerItemBean {
    private int iconRes;
    private String itemName;
    private int nameStringID;

    /**
     * nameStringID stays 0 here, so getNameStringID returns 0 when only the name was given.
     */
    public PersonalLowerItemBean(int iconRes, String itemName) {
        this.iconRes = iconRes;
        this.itemName = itemName;
    }

    public PersonalLowerItemBean(int iconRes, String itemName, int nameStringID) {
        this.iconRes = iconRes;
        this.itemName = itemName;
        this.nameStringID = nameStringID;
    }

    public int getNameStringID() {
        return nameStringID;
    }

    public void setNameStringID(int nameStringID) {
        this.nameStringID = nameStringID;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public String toString() {
        // nameStringID is not part of this text.
        return "PersonalLowerItemBean{" +
                "iconRes=" + iconRes +
                ", itemName='" + itemName + '\'' +
                '}';
    }
}

package com.norvira.robotgameandroid.bean.base;

/**
 * An item with an icon resource id and a name; nameStringID optionally names a string resource
 * for the name (0 when not given).
 */
public class IconNameBean {

    private int iconResId;
    private String name;
    private int nameStringID;

    public IconNameBean(int iconResId, String name) {
        this.iconResId = iconResId;
        this.name = name;
    }

    public IconNameBean(int iconResId, String name, int nameStringID) {
        this.iconResId = iconResId;
        this.name = name;
        this.nameStringID = nameStringID;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }
}

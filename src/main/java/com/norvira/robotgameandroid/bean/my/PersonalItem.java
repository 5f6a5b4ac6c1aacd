package com.norvira.robotgameandroid.bean.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row in the personal page list. It always reports type 10, which sets it apart from the spacer
 * (11).
 */
public class PersonalItem implements MultiItemEntity{

    private int iconRes;
    /**
     * Stored as an int, so it holds an identifier rather than the text itself.
     */
    private int itemName;
    /**
     * Holds a Class object, so no instance is created when the row is built.
     */
    private Class fragmentName;
    private boolean bottomLine;

    public PersonalItem(int iconRes, int itemName, Class fragmentName, boolean bottomLine) {
        this.iconRes = iconRes;
        this.itemName = itemName;
        this.fragmentName = fragmentName;
        this.bottomLine = bottomLine;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getItemName() {
        return itemName;
    }

    public void setItemName(int itemName) {
        this.itemName = itemName;
    }

    public Class getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(Class fragmentName) {
        this.fragmentName = fragmentName;
    }

    public boolean isBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}

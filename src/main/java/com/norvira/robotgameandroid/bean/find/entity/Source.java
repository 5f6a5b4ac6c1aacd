package com.norvira.robotgameandroid.bean.find.entity;

/**
 * Content provider of an album or media: its display name and the sdk type the robot needs to
 * play it.
 */
public class Source {
    private String name;
    private int sdkType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }
}

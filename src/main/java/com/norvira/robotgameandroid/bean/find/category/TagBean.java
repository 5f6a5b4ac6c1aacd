/*
 * Holds one tag's id and name and flattens them into a Parcel and back, so tags can cross Android
 * component boundaries.
 */
package com.norvira.robotgameandroid.bean.find.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag (or sub-category) with its id and display name. Parcelable, so a list of them can travel
 * in fragment arguments.
 */
public class TagBean implements Parcelable {
    private int id;
    private String name;

    /**
     * Leaves id at 0 and name null until setters or parsing fill them.
     */
    public TagBean() {
    }

    public TagBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id, then name, the same order writeToParcel writes them; changing either side alone
     * would misread the Parcel.
     */
    protected TagBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            // An array of nulls, sized for the framework to fill.
            return new TagBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TagBean{id=" + id + ", name='" + name + "'}";
    }
}

/*
 * Holds one app update record (description text, version code and name, download url, minimum
 * supported version and md5) and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the six fields in one fixed order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.norvira.robotgameandroid.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateInfoBean implements Parcelable {
    private String content;
    private int versionCode;
    private String versionName;
    private String url;
    private int minSupport;//最低支持版本
    /**
     * Has a getter but no setter, so within this class it is filled only by the Parcel
     * constructor.
     */
    private String md5;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMinSupport() {
        return minSupport;
    }

    public void setMinSupport(int minSupport) {
        this.minSupport = minSupport;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        // Debug text: url is printed under the bgResId label, and md5 is not printed.
        return "Result{" +
                "content='" + content + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", bgResId='" + url + '\'' +
                ", minSupport=" + minSupport +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (content, versionCode, versionName, url, minSupport, md5) must match the
        // read order in the Parcel constructor, or every later field is shifted.
        dest.writeString(this.content);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.url);
        dest.writeInt(this.minSupport);
        dest.writeString(this.md5);
    }

    public AppUpdateInfoBean() {
    }

    protected AppUpdateInfoBean(Parcel in) {
        this.content = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.url = in.readString();
        this.minSupport = in.readInt();
        this.md5 = in.readString();
    }

    public static final Parcelable.Creator<AppUpdateInfoBean> CREATOR = new Parcelable.Creator<AppUpdateInfoBean>() {
        @Override
        public AppUpdateInfoBean createFromParcel(Parcel source) {
            return new AppUpdateInfoBean(source);
        }

        @Override
        public AppUpdateInfoBean[] newArray(int size) {
            // Parcel uses this when it unpacks arrays; every slot starts as null.
            return new AppUpdateInfoBean[size];
        }
    };
}

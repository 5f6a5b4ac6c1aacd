package com.norvira.newspeciessdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 应用信息、输入校验等工具类
 */

public class ChannelUtils {

    /** The manifest meta-data that names the release channel. */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    /** A mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * The application context; null until GlobalApplication.onCreate has run.
     */
    public static Context getContext() {
        return GlobalApplication.getContext();
    }

    /**
     * The channel from the manifest meta-data UMENG_CHANNEL, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.error("ChannelUtils", "getChannel()", e);
        }
        return "";
    }

    /**
     * versionCode of the installed app, or 0 if it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * versionName of the installed app, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A new random id, 32 hex digits without dashes.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when GPS or network location is on (BLE scans find nothing without location).
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isPhoneNumber(String phoneNum) {
        return phoneNum != null && PHONE_NUMBER.matcher(phoneNum).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPasswordValid(String password) {
        return isPassword(password);
    }

    public static boolean isValidPassword(String password) {
        return isPassword(password);
    }

    public static void show(CharSequence text) {
        ToastUtils.show(String.valueOf(text));
    }

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(String.valueOf(text));
    }
}

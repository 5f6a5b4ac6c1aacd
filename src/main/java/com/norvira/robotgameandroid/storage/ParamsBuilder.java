/*
 * Builds request parameters and log parameters from stored preferences, fixed app identity values
 * and the current time. getCommonParams returns a TreeMap, so entries come out sorted by key in a
 * fixed order. getLogParams gives the user name, the phone number and a minute-precision click
 * time under Chinese keys.
 */
package com.norvira.robotgameandroid.storage;

import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.robotgameandroid.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 公共参数的存储
 */

public class ParamsBuilder {


    private ParamsBuilder() {
    }

    /**
     * Each call returns a new builder, which holds no state, so every getCommonParams call reads
     * the preferences and the time afresh.
     */
    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public TreeMap<String, String> getCommonParams() {
        TreeMap<String, String> params = new TreeMap<>();
        // imei is the saved robot IMEI from AppPreferences.
        params.put("imei", getImei());
        params.put("phone_num", getPhoneNum());
        // version is the literal "2x", while version_code and version_name come from ChannelUtils
        // for the application.
        params.put("version", "2x");
        params.put("channel", "android");
        params.put("input_charset", "utf-8");
        params.put("identity", "com.norvira.robotgameandroid");
        params.put("version_code", "" + ChannelUtils.getVersionCode(MyApplication.getInstance()));
        params.put("version_name", "" + ChannelUtils.getVersionName(MyApplication.getInstance()));
        params.put("token", getToken());
        params.put("timestamp", getTimestamp());
        return params;
    }

    public String getImei() {
        return AppPreferences.getRobotImei();
    }

    public String getPhoneNum() {
        return AppPreferences.getPhoneNum();
    }

    public String getToken() {
        return AppPreferences.getToken();
    }

    private String getTimestamp() {
        Date date = new Date();
        // A new SimpleDateFormat is made on each call, because that class is not safe to share
        // across threads. It formats to the second in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = dateFormat.format(date);
        return timeStr;
    }

    /**
     * 获取日志需要的参数
     */
    public HashMap<String, String> getLogParams() {
        HashMap<String, String> params = new HashMap<>(10);
        params.put("用户名", AppPreferences.getUserName());
        params.put("用户账号", AppPreferences.getPhoneNum());
        params.put("点击时间", getClickTime());
        return params;
    }

    /**
     * 获取点击时间
     */
    private String getClickTime() {
        Date date = new Date();
        // Formats to the minute, unlike getTimestamp, which includes seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeStr = dateFormat.format(date);
        return timeStr;
    }


}

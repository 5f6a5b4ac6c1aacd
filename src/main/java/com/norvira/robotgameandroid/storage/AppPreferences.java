/*
 * Wraps PreferenceUtils with typed getters and setters for login state, account, token, robot
 * identity, versions, playback and storage values, each under a fixed key. Each getter and setter
 * pair must use the same key string, whether a field or an inline literal, or the getter reads a
 * different entry. A few setters skip writes whose value matches the stored one, and
 * setLastPlayMedia also announces each change on the EventBus.
 */
package com.norvira.robotgameandroid.storage;

import android.text.TextUtils;

import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.tools.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class AppPreferences {

    public static long noValue = -1;

    /**
     * These strings are the on-device storage keys; renaming one leaves values saved earlier
     * unreachable under the new name.
     */
    private static String loginKey = "islogin";
    private static String hasLatestKey = "HAS_LATEST";
    private static String bindingRelativeKey = "binding_relative";
    private static String actionSpeedKey = "action_speed";
    private static String letterStateKey = "LETTER_STATE";
    private static String accountNumKey = "accountNum";
    private static String robotAliasKey = "robot_Alias";
    private static String loginWayKey = "login_way";

    public static void setActionSpeed(int actionSpeed) {
        PreferenceUtils.putInt2(actionSpeedKey, actionSpeed);
    }

    public static int getActionSpeed() {
        return PreferenceUtils.getInt2(actionSpeedKey);
    }


    public static void setBindingRelative(String bindName) {
        PreferenceUtils.putString(bindingRelativeKey, bindName);
    }

    public static void setLogin(boolean isLogin) {
        PreferenceUtils.putBoolean(loginKey, isLogin);
    }

    public static boolean isLogin() {
        return PreferenceUtils.getBoolean2(loginKey);
    }

    public static void setHasLatest(boolean hasLatest) {
        PreferenceUtils.putBoolean(hasLatestKey, hasLatest);
    }

    public static boolean hasLatest() {
        return PreferenceUtils.getBoolean2(hasLatestKey);
    }

    public static void setHeadPortraitUrl(String headPortraitUrl) {
        // The inline literal "headPortraitUrl" is shared with getHeadPortraitUrl, as are the other
        // literal keys with their getters.
        PreferenceUtils.putString("headPortraitUrl", headPortraitUrl);
    }

    public static String getHeadPortraitUrl() {
        return PreferenceUtils.getString2("headPortraitUrl");
    }

    public static void setUserName(String userName) {
        PreferenceUtils.putString("userName", userName);
    }

    public static String getUserName() {
        return PreferenceUtils.getString2("userName");
    }

    public static void setToken(String tk) {
        PreferenceUtils.putString("token", tk);
    }

    public static String getShortUuid() {
        // The id is created once: when the stored value is empty, a fresh one from
        // ChannelUtils.generateUuid() is saved, so later calls return that same value.
        String shortUuid = PreferenceUtils.getString2("short_uuid");
        if (TextUtils.isEmpty(shortUuid)) {
            shortUuid = ChannelUtils.generateUuid();
            PreferenceUtils.putString("short_uuid", shortUuid);
        }
        return shortUuid;
    }

    public static String getToken() {
        return PreferenceUtils.getString2("token");
    }

    /**
     * Gives generic access to the same string store, so a key such as "token" here reads or
     * overwrites the value behind the named accessors.
     */
    public static void setValue(String key, String value) {
        PreferenceUtils.putString(key, value);
    }

    public static String getValue(String key) {
        return PreferenceUtils.getString2(key);
    }

    /**
     * 获取当前版本号
     */
    public static String getCurrentVersionCode() {
        return PreferenceUtils.getString2("current_version_code");
    }

    /**
     * 设置当前版本号
     */
    public static void setCurrentVersionCode(String versionCode) {
        PreferenceUtils.putString("current_version_code", versionCode);
    }

    /**
     * 保存手机号
     */
    public static void setPhoneNum(String phoneNum) {
        PreferenceUtils.putString("phoneNum", phoneNum);
    }

    /**
     * 获取手机号
     */
    public static String getPhoneNum() {
        // The saved phone number is the sender id for ActionLogUtil and SystemLogUtil messages and
        // the phone_num request parameter in ParamsBuilder.
        return PreferenceUtils.getString2("phoneNum");
    }


    /**
     * 存储 IMEI
     */
    public static void setRobotImei(String robotNick) {
        // The argument is stored under "mRobotImei", which getRobotImei reads back; ParamsBuilder
        // sends that value as its imei parameter.
        PreferenceUtils.putString("mRobotImei", robotNick);
    }

    /**
     * 获取 Imei
     */
    public static String getRobotImei() {
        return PreferenceUtils.getString2("mRobotImei");
    }


    /**
     * 获取账号
     */
    public static String getAccountNum() {
        return PreferenceUtils.getString2(accountNumKey);
    }

    /**
     * 设置账号
     */
    public static void setAccountNum(String accountNum) {
        PreferenceUtils.putString(accountNumKey, accountNum);
    }

    /**
     * 保存最新版本号
     */
    public static void setLatestVersion(int phoneNum) {
        // Stores its int argument under "LATEST_VERSION", the key getLatestVersion reads.
        PreferenceUtils.putInt2("LATEST_VERSION", phoneNum);
    }

    /**
     * 获取最新版本号
     */
    public static int getLatestVersion() {
        return PreferenceUtils.getInt2("LATEST_VERSION");
    }


    /**
     * 字母状态
     */
    public static void setLetterState(boolean letterState) {
        PreferenceUtils.putBoolean(letterStateKey, letterState);
    }

    /**
     * 获取字母状态
     */
    public static boolean isLetterState() {
        return PreferenceUtils.getBoolean2(letterStateKey);
    }


    /**
     * 获取上次播放的视频动作
     */
    public static int getLastPlayMedia() {
        // Defaults to 0 when nothing was saved, which is the same value setLastPlayMedia refuses
        // to store, so 0 means no media has been played.
        return PreferenceUtils.getIntWithDefault("Last_PlayMedia", 0);
    }

    /**
     * 设置上次播放的动作
     */
    public static void setLastPlayMedia(int mediaId) {
        // A 0 is ignored, so once set, the stored media can never go back to the default.
        if (mediaId == 0) return;
        // A repeated id is neither written nor announced, so calls with 7 and then 7 again post
        // only one event.
        if (mediaId == getLastPlayMedia()) {
            LogUtils2.verbose("Cache", "与上次的播放的mediaId相同 mediaID == " + mediaId);
            return;
        }
        PreferenceUtils.putInt2("Last_PlayMedia", mediaId);
        // The event is posted after the new value is saved, so a subscriber that calls
        // getLastPlayMedia sees the new id; the id travels as a string.
        EventBus.getDefault().post(new EventMsg(4018, "" + mediaId));
    }


    /**
     * 缓存容量存储
     */
    public static void setUsableStorage(int size) {
        // The write is skipped when the size equals the one already stored.
        if (size == getUsableStorage()) return;
        PreferenceUtils.putInt2("UsableStorage", size);
    }

    /**
     * 获取缓存容量
     */
    public static int getUsableStorage() {
        return PreferenceUtils.getInt2("UsableStorage");
    }


    /**
     * 登录选择
     */
    public static void setLoginWay(int loginChoice) {
        PreferenceUtils.putInt2(loginWayKey, loginChoice);
    }

    /**
     * 获取登录选择
     */
    public static int getLoginWay() {
        // Defaults to 0 when no login way has been saved.
        return PreferenceUtils.getIntWithDefault(loginWayKey, 0);
    }

    /**
     * 机器人别名
     */
    public static void setRobotAlias(String robotAlias) {
        PreferenceUtils.putString(robotAliasKey, robotAlias);
    }

    /**
     * 获取机器人别名
     */
    public static String getRobotAlias() {
        return PreferenceUtils.getString2(robotAliasKey);
    }
}

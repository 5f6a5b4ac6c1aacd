package com.norvira.robotgameandroid;

import android.os.Handler;
import android.os.Looper;

import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bean.base.WifiState;

import org.litepal.LitePal;

/**
 * The application: the app-wide context, handlers, server flags and the robot's last known state.
 */
public class MyApplication extends GlobalApplication {

    /** true: the release server's URLs (ServerUrls), false: the test server's. */
    public static boolean d = true;
    public static boolean isReleaseServer = d;
    public static boolean isDebug = d;
    public static boolean isTestEnv = !d;
    /** System logs are reported (SystemLogReceiver) only when set. */
    public static boolean debug = false;

    private static MyApplication instance;
    private static Handler mainHandler;

    private final RobotInfo robotInfo = new RobotInfo();

    /** The robot's Bluetooth link: its status, null while disconnected. */
    public static class RobotInfo {
        public RobotStatus robotStatus;
        public Object connectionInfo;
    }

    /** What the robot last reported: battery as percent text, and its Wi-Fi. */
    public static class RobotStatus {
        public String battery;
        public WifiState wifiState;
    }

    @Override
    public void onCreate() {
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        super.onCreate();
        LitePal.initialize(this);
        RetrofitHelper.setBaseUrl(ServerUrls.getInstance().getApiUrl());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static android.content.Context getAppContext() {
        return context;
    }

    public RobotInfo getRobotInfo() {
        return robotInfo;
    }

    public RobotStatus getRobotStatus() {
        if (robotInfo.robotStatus == null) {
            robotInfo.robotStatus = new RobotStatus();
        }
        return robotInfo.robotStatus;
    }

    public RobotStatus getWifiStatus() {
        return getRobotStatus();
    }
}

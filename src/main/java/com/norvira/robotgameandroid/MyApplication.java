package com.norvira.robotgameandroid;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bean.base.WifiState;
import com.norvira.robotgameandroid.bluetooth.BleMessageReader;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.helper.Router;
import com.norvira.robotgameandroid.helper.WxHelper;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.accout.LoginRootActivity;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;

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
    /** Whether this session was signed in through WeChat (no page of this version does, so it stays false). */
    public static boolean isLoggedIn;

    private static MyApplication instance;
    private static Handler mainHandler;

    private final RobotInfo robotInfo = new RobotInfo();
    private static final AppState appState = new AppState();
    private static final WxHelper wxHelper = new WxHelper();
    private static final Router router = new Router();

    /** State of the app's pages that outlives them: where media is played. */
    public static class AppState {
        public PlayingMediaActivity.PlayTerminal playTerminal = PlayingMediaActivity.PlayTerminal.APP_PLAY;
    }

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
        JPushInterface.init(this);
        // Reads what the robot sends over Bluetooth for as long as the app runs.
        BleMessageReader reader = BleMessageReader.getInstance();
        if (reader.getState() == Thread.State.NEW) {
            reader.setDaemon(true);
            reader.start();
        }
    }

    /** The end of the app's process (emulated runs call it; devices never do): the reader stops. */
    @Override
    public void onTerminate() {
        BleMessageReader.stopReading();
        super.onTerminate();
    }

    public static AppState getAppState() {
        return appState;
    }

    public static WxHelper getWxHelper() {
        return wxHelper;
    }

    public static Router getRouter() {
        return router;
    }

    /**
     * Logs the user out: the login state is cleared, push is stopped, the robot is dropped and the
     * login page opens in place of every page of the app.
     */
    public static void logout() {
        AppPreferences.setLogin(false);
        AppPreferences.setToken("");
        AppPreferences.setRobotImei("");
        JPushInterface.stopPush(context);
        RobotManager.getInstance().reset();
        Intent intent = new Intent(context, LoginRootActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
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

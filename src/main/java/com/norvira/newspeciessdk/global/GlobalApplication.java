/*
 * Application that on creation stores the application context, a Handler and the creating thread's
 * id in static fields for app-wide access, then initializes OkHttpUtils and OkGo. The static
 * getters return null or zero until onCreate has run.
 */
package com.norvira.newspeciessdk.global;

import android.content.Context;
import android.os.Handler;

import com.mob.MobApplication;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 全局Application
 */

public class GlobalApplication extends MobApplication {

    protected static Context context;
    protected static Handler handler;
    protected static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Created inside onCreate, so it is bound to the main thread's looper.
        handler = new Handler();
        mainThreadId = android.os.Process.myTid();

        OkHttpUtils.getInstance().init(context).debug(true, "okHttp").setTimeOut(20000L);
        com.lzy.okgo.OkGo.getInstance().init(this);
    }

    public static Context getContext() {
        return context;
    }

    /** The application itself; null until onCreate has run. */
    public static GlobalApplication getInstance() {
        return (GlobalApplication) context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}

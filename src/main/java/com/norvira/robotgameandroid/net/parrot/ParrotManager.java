/*
 * Holds one process-wide PahoClient and builds it on a background thread, connecting with the
 * phone number as device id and the "app" channel. initClient allows only one build at a time,
 * guarded by the synchronized method together with the initializing flag, because the connect runs
 * after the method has returned. On failure PahoMessageCallback sleeps 10 seconds on that same
 * worker thread and starts another build, so attempts repeat until one succeeds. The sendMessage
 * methods forward to client and do nothing while it is still null.
 */
package com.norvira.robotgameandroid.net.parrot;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.config.ServerEndpoints;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.net.parrot.paho.Message;
import com.norvira.robotgameandroid.net.parrot.paho.PahoClient;
import com.norvira.robotgameandroid.net.parrot.paho.PahoConfig;

public class ParrotManager {

    private static final String TAG = ParrotManager.class.getSimpleName();

    /**
     * Read once when the class loads; initClient reads the phone number afresh on each attempt.
     */
    public static final String FROM_ID = AppPreferences.getPhoneNum();

    private static PahoMessageCallback callback;

    // 服务器地址
    public static String SERVER_IP = ServerEndpoints.brokerEndpoints[0];

    public static PahoConfig pahoConfig = new PahoConfig() {
        public String getUniqueDeviceId() {
            return AppPreferences.getShortUuid();
        }

        public String getChannel() {
            return "app";
        }
    };

    private static AppClientHandler defaultHandler;

    /**
     * Volatile so sendMessage on other threads sees the client as soon as the worker stores it; it
     * is assigned only after init has connected and subscribed.
     */
    public static volatile PahoClient client;

    /** Set while a client is being initialised, so that a second call does not start another. */
    private static volatile boolean initializing;

    interface MessageCallback {
        void handleMessage(int whichClient, Object object);
    }

    static {
        callback = new ParrotManager.PahoMessageCallback();
        defaultHandler = new AppClientHandler();
    }

    static class PahoMessageCallback implements ParrotManager.MessageCallback {
        PahoMessageCallback() {
        }

        // 0：注册成功；9：注册失败，稍后重试
        public void handleMessage(int what, Object object) {
            switch (what) {
                case 0:
                    LogUtils2.info(TAG, "Parrot客户端注册成功");
                    break;

                case 9:
                    try {
                        LogUtils2.info(TAG, "Parrot客户端注册失败，10秒后重新尝试注册");
                        // This sleep blocks the failed worker thread, not the caller of
                        // initClient; initializing is already false, so the retry below is not
                        // turned away.
                        Thread.sleep(10000L);
                        if (ParrotManager.client == null) {
                            // The retry goes through initClient(), which passes defaultHandler
                            // even if the first attempt was given a different handler.
                            ParrotManager.initClient();
                        }
                    } catch (InterruptedException e) {
                    }
            }

        }
    }

    public static void initClient() {
        initClient(defaultHandler);
    }

    public static synchronized void initClient(final PahoClient.Handler handler) {
        // Returns at once if a client exists or a build is underway; the flag is needed because
        // synchronized only covers starting the thread, not the connect inside it.
        if (client != null || initializing) {
            return;
        }
        initializing = true;

        new Thread() {
            public void run() {
                try {
                    PahoClient newClient = new PahoClient();
                    if (MyApplication.isTestEnv) {
                        ParrotManager.SERVER_IP = ServerEndpoints.brokerEndpoint(ServerEndpoints.brokerEndpoints[0]);
                    } else {
                        ParrotManager.SERVER_IP = ServerEndpoints.brokerEndpoint("203.0.113.10:1883");
                    }
                    newClient.init(ParrotManager.pahoConfig, handler, ParrotManager.SERVER_IP, AppPreferences.getPhoneNum());
                    // client is set before initializing is cleared, so there is no moment where
                    // both look idle and a second build could start.
                    ParrotManager.client = newClient;
                    initializing = false;
                    ParrotManager.callback.handleMessage(0, (Object) null);
                } catch (Exception e) {
                    LogUtils2.error(ParrotManager.TAG, "初始化mqtt客户端失败");
                    ParrotManager.client = null;
                    initializing = false;
                    ParrotManager.callback.handleMessage(9, (Object) null);
                }

            }
        }.start();
    }

    /**
     * 发送消息到消息toId指定的接收端
     *
     * @param message 待发送的消息体
     */
    public static void sendMessage(Message message) {
        if (client == null) {
            return;
        }

        client.sendMsg(message);
    }

    /**
     * 发送消息到服务器，服务器根据toId转发不同客户端
     *
     * @param toId    待接收端唯一标识
     * @param message 待接收的消息体
     */
    public static void sendMessage(String toId, Message message) {
        if (client == null) {
            return;
        }

        client.sendMsg(toId, message);
    }
}

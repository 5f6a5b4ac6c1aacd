/*
 * Android service that, on each start command, opens the shared static Client on a background
 * thread. The host depends on MyApplication.isDebug, the port is 3333, and the client then
 * registers with the stored phone number. Received messages are handled as follows: a server 1009
 * error posts EventMsg 4004, and others are parsed and dispatched through SocketMessageProcessor.
 * If init or connect throws RemotingException, the client is cleared and a Handler message retries
 * 10 seconds later, but only while the client is still null. onDestroy drops pending retries and
 * destroys the client.
 */
package com.norvira.robotgameandroid.net.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.config.ServerEndpoints;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.net.socket.remoting.Message;
import com.norvira.robotgameandroid.net.socket.remoting.RemotingException;

import java.net.InetSocketAddress;

import org.greenrobot.eventbus.EventBus;

/*
 * socket() Service
 *
 */

public class SocketService extends Service {
    private static final String TAG = "MHY_FirmwareUpgradeService";

    /**
     * Static so other code can reach it through getSockeClient; null before the first init and
     * after a failed one.
     */
    private static Client sockeClient;

    /**
     * Reassigned on every init and also read by SocketManager, so its value depends on which ran
     * last.
     */
    public static  String HOST_NAME="service-v2.robot-app.example";

    public static Client getSockeClient(){
        return sockeClient;
    }
    /**
     * The what value of the delayed retry message handled by mHandler.
     */
    public static final int REPEAT_INIT_SOCKET = 9;//重连retry码

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils2.info(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(REPEAT_INIT_SOCKET);
        if (sockeClient != null) {
            sockeClient.destroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.info(TAG, "onStartCommand()");
        // 初始化socket
        initSocketClient(3333);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The int argument is used as the port of the socket address.
     */
    public void initSocketClient(final int host) {
        new Thread() {
            @Override
            public void run() {
                // Each start command spawns a thread, so this class lock makes concurrent inits
                // run one at a time.
                synchronized (SocketService.class) {
                try {
                    if (sockeClient == null) {
                        sockeClient = new Client();
                    }
                    if (MyApplication.isDebug){
                        HOST_NAME = "service-v2.robot-app.example";
                    }else {
                        HOST_NAME = "test-service.robot-app.example";
                    }
                    InetSocketAddress address = ServerEndpoints.socketAddress(HOST_NAME, host);
                    if (sockeClient != null) {
                        sockeClient.init(receiver,address);
                        String phoneNum = AppPreferences.getPhoneNum();
                        sockeClient.connect(phoneNum);
                    }
                } catch (RemotingException e) { // 捕获：连接 socket 服务器失败
                    LogUtils2.logException(TAG, "初始化rc客户端失败", e);
                    // Clearing the client lets the retry pass its null check; a client created
                    // meanwhile by another start is left alone.
                    sockeClient = null;
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = REPEAT_INIT_SOCKET;// 重新初始化socket,连接socket
                    // 10 * 1000 ms gives a 10-second wait before the next attempt.
                    mHandler.sendMessageDelayed(msg, 10 * 1000);
                }
                }
            }
        }.start();
    }

    Client.Handler receiver = new Client.Handler() {
        @Override
        public void received(Message msg) {
            LogUtils2.debug(TAG, "received socket message type == " + msg.getType());

            //server标签传来的1009消息：机器端没联网
            if ("server".equalsIgnoreCase(msg.getFromId().trim()) && "1009".equals(msg.getErrCode())) {
                LogUtils2.error(TAG, "server:机器端没联网");
                EventBus.getDefault().post(new EventMsg(4004, "机器人与app没有连接"));
                return;
            }

            AppMessage.Response.Builder builder = CommandBuilder.getInstance().parseResponse(msg.getBody().toString());
            // A null processor, from an unparsed body or an unsupported type, means the message is
            // ignored.
            SocketMessageProcessor processor = SocketMessageProcessor.getProcessor(builder);
            if(processor!=null){
                LogUtils2.info(TAG, "processor == " + processor.getClassName());
                processor.processMessage(builder);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread constructing the service, so
     * retries run there and then spawn a new init thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REPEAT_INIT_SOCKET: {
                    // Skips the retry when a client already exists.
                    if (sockeClient == null) {
                        LogUtils2.debug(TAG, "重新初始化 rc client");
                        initSocketClient(3333);
                    }
                }
                break;
                default:
                    break;
            }

        }
    };

}

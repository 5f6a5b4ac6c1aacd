/*
 * Lazily created singleton that holds one Client connected to SocketService.HOST_NAME on port 3333
 * and registered with a phone number. Its receiver turns a server 1009 error into EventMsg 4004.
 * Other messages are parsed into an AppMessage response, and for UPGRADE messages types 2, 0 and 3
 * post events 4003, 4002 and 4001. sendMsg and destory need initSocketClient to have run first.
 */
package com.norvira.robotgameandroid.net.socket;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.UpgradeProgressHelper;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.config.ServerEndpoints;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.net.socket.remoting.Message;
import com.norvira.robotgameandroid.net.socket.remoting.RemotingException;

import java.net.InetSocketAddress;

import org.greenrobot.eventbus.EventBus;

/*
 * 用来管理，创建 socket 连接
 *
 */

public class SocketManager {
    private static final String TAG = "MHY_SocketManager";

    /**
     * Guarded by the synchronized getInstance; the constructor is private so this is the only
     * instance.
     */
    private static SocketManager sInstance;

    private Client socketClient;

    public static synchronized SocketManager getInstance() {
        if (sInstance == null) {
            sInstance = new SocketManager();
        }
        return sInstance;
    }

    private SocketManager() {
    }

    public void initSocketClient(String phoneNum) {
        try {
            // The same Client is reused on later calls; each init restarts its heartbeat timer.
            if (socketClient == null) {
                socketClient = new Client();
            }
            // HOST_NAME is read at call time and may have been reassigned by
            // SocketService.initSocketClient.
            InetSocketAddress address = ServerEndpoints.socketAddress(SocketService.HOST_NAME, 3333);
            socketClient.init(receiver, address);
            // The address-based init does not register, so the phone number is sent here. A
            // RemotingException from either step is only printed, so callers cannot tell that it
            // failed.
            socketClient.connect(phoneNum);
            LogUtils2.info(TAG, "initSocketClient() init success ! ");
        } catch (RemotingException e) {
            e.printStackTrace();
        }
    }


    public void sendMsg(Message msg) {
        try {
            // socketClient is null until initSocketClient runs, so calling this earlier throws
            // NullPointerException.
            socketClient.sendMsg(msg);
        } catch (RemotingException e) {
            e.printStackTrace();
        }
    }

    Client.Handler receiver = new Client.Handler() {
        @Override
        public void received(Message msg) {
            //server标签传来的1009消息：机器端没联网
            if ("server".equalsIgnoreCase(msg.getFromId().trim()) && "1009".equals(msg.getErrCode())) {
                LogUtils2.error(TAG, "server:机器端没联网");
                EventBus.getDefault().post(new EventMsg(4004, "机器人与app没有连接"));
                return;
            }

            AppMessage.Response.Builder builder = CommandBuilder.getInstance().parseResponse(msg.getBody().toString());
            // A null builder ends handling for this message.
            if (builder == null) return;

            // Set before the type check, so every parsed response updates this last-received time.
            AppPreferences.noValue = System.currentTimeMillis();


            if (builder.getType() == AppMessage.MessageType.UPGRADE) {
                LogUtils2.info(TAG, "received() AppMessage.MessageType.UPGRADE ");

                if (!builder.hasUpgradeParams()) return;

                AppMessage.UpgradeParams upgradeParams = builder.getUpgradeParams();
                if (!upgradeParams.hasType()) return;

                // Type 2 needs a progress string and type 0 a finish string; when such a field is
                // missing, or any other type arrives, nothing is posted.
                if (upgradeParams.getType() == 2 && upgradeParams.hasDownloadProgress()) {
                    //固件下载 实时信息
                    String downloadProgress = upgradeParams.getDownloadProgress();
                    LogUtils2.info(TAG, "received() 固件下载实时信息 == " + downloadProgress);
                    UpgradeProgressHelper.update(downloadProgress);
                    EventBus.getDefault().post(new EventMsg(4003, downloadProgress));
                } else if (upgradeParams.getType() == 0 && upgradeParams.hasUpgradeFinish()) {
                    //升级完成提示
                    String upgradeFinish = upgradeParams.getUpgradeFinish();
                    LogUtils2.info(TAG, "received() upgradeFinish == " + upgradeFinish);
                    EventBus.getDefault().post(new EventMsg(4002, upgradeFinish));

                }else if( upgradeParams.getType() == 3){

                    EventBus.getDefault().post(new EventMsg(4001,"升级失败"));
                }
            }
        }
    };

    public void destory() {
        socketClient.destroy();
    }

}

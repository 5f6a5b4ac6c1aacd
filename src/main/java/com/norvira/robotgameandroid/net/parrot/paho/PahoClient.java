/*
 * Wraps a Paho MqttClient so a device receives messages on a topic named after its own id and
 * publishes JSON-encoded Message objects to another device's topic. init must run first: it stores
 * the config, connects with a persistent session and a retained will, and subscribes at QoS 2.
 * Only then does it start a single-thread timer that reconnects every 10 seconds while the link is
 * down. Incoming payloads are decoded and handed to the Handler given to init. A failed send
 * reconnects and retries once under a class-wide lock, reusing the stored connOpts and
 * topicFilter.
 */
package com.norvira.robotgameandroid.net.parrot.paho;

import android.text.TextUtils;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.NetworkUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.net.socket.common.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PahoClient {

    private static final String TAG = "MHY_" + PahoClient.class.getSimpleName();

    private static final Logger logger = LoggerFactory.getLogger(PahoClient.class);
    /**
     * Delay before the first reconnect check and, through scheduleWithFixedDelay, the gap after
     * each check ends; both count seconds because the schedule call passes TimeUnit.SECONDS.
     */
    private final static int TASK_INIT_DELAY_SECOND = 10; // 单位：秒
    private final static int TASK_DELAY_SECOND = 10; // 单位：秒

    /**
     * A single worker thread runs every reconnect check, so two checks of one client never
     * overlap.
     */
    private final ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(1,
            new NamedThreadFactory("heartbeat-timer-task2", true));

    private MqttClient client;

    private PahoConfig config;
    /**
     * Kept from init so reconnects in sendMsg and in the timer reuse the same credentials, session
     * flag and will.
     */
    private MqttConnectOptions connOpts;
    private ScheduledFuture<?> heatbeatTimer;
    /**
     * Set to the device's own id; it is both the subscribed topic and what reconnects subscribe to
     * again.
     */
    private String topicFilter;

    /**
     * 客户端初始化
     *
     * @param config       配置
     * @param handler      应用消息处理
     * @param serverIp     服务器地址
     * @param fromDeviceId 客户端唯一标识
     * @throws RemotingException 连接失败时，抛出异常，请进行重试
     */
    public void init(PahoConfig config, final Handler handler, String serverIp, String fromDeviceId)
            throws RemotingException {
        // 声明回调
        MqttCallback callback = new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                // 连接断开时调用
                logger.error("连接断开，可以做重连");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // subscribe后收到消息会执行到这里面
                Object status = MessageDecoder.decode(message.getPayload());
                // A payload that decodes to null or to a non-Message object is logged and dropped
                // instead of reaching the handler.
                if (status != null && status instanceof Message) {
                    handler.received((Message) status);
                } else {
                    logger.error("message received null");
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                // publish后会执行到这里
                logger.info("deliveryComplete---------" + token.getMessageId());
            }
        };

        // An empty or null address fails before any field is assigned, so config and client stay
        // as they were.
        if (TextUtils.isEmpty(serverIp)) {
            throw new RemotingException("连接服务器地址为空，请检查");
        }

        try {
            // config must be set before generateClientId below, which reads the channel and unique
            // id from it.
            this.config = config;

            connOpts = new MqttConnectOptions();
            // With a non-clean session the broker keeps this client id's subscription and pending
            // QoS 1 and 2 messages across reconnects.
            connOpts.setCleanSession(false);
            connOpts.setUserName("android");
            char[] pwd = "YOUR_MQTT_PASSWORD".toCharArray();
            connOpts.setPassword(pwd);
            // 遗嘱消息：断开时向disconnected-stat发布ClientId
            connOpts.setWill("disconnected-stat", generateClientId(fromDeviceId).getBytes(), 2, true);
            // Client id is channel@fromDeviceId@uniqueId; with channel "app", device "p1" and
            // unique id "u1" it becomes "app@p1@u1". Memory persistence keeps in-flight state only
            // for the life of the process.
            client = new MqttClient("tcp://" + serverIp, generateClientId(fromDeviceId), new MemoryPersistence());
            // 回调
            client.setCallback(callback);
            topicFilter = fromDeviceId;

            client.connect(connOpts);
            int[] Qos = {2};
            String[] topic1 = {fromDeviceId};
            // Subscribing to its own id is what lets another client reach this one by passing this
            // id as toDeviceId.
            client.subscribe(topic1, Qos);
        } catch (MqttException e) {
            // Connect or subscribe failures surface with the default ERR_REMOTE code, and the
            // reconnect timer is not started.
            throw new RemotingException("连接服务器地址失败，请检查", e);
        }
        // 心跳定时器
        startHeatbeatTimer();
    }

    public void sendMsg(String toDeviceId, Message message) {
        MqttTopic token;
        // 定义消息主题，会根据主题自动去查找订阅的客户端
        token = client.getTopic(toDeviceId);
        // 定义消息内容
        MqttMessage pubMsg = new MqttMessage(token.getName().getBytes());

        pubMsg.setPayload(MessageEncoder.encode(message));
        try {
            token.publish(pubMsg);
        } catch (MqttException e) {
            // The class-wide lock makes concurrent failed sends from any instance reconnect one at
            // a time; once one reconnects, the others skip straight to the retry.
            synchronized (PahoClient.class) {
                if (client != null && !client.isConnected()) {
                    if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                        // 网络未连接
                        LogUtils2.info(TAG, "当前手机无网络");
                        // With no network the message is dropped without a retry and without
                        // logging the original error.
                        return;
                    }

                    try {
                        client.connect(connOpts);
                        client.subscribe(new String[]{topicFilter}, new int[]{2});
                    } catch (MqttException ex) {
                        LogUtils2.error(TAG, "客户端重新初始化失败", ex);
                    }
                }
                // Reached also when reconnecting failed or was not needed; the message is
                // published at most twice, and only a successful retry skips the error log below.
                if (client != null && client.isConnected()) {
                    try {
                        token.publish(pubMsg);
                        return;
                    } catch (MqttException ex) {
                        LogUtils2.error(TAG, "消息重发失败", ex);
                    }
                }
            }
            logger.error("消息发送失败", e);
        }
    }

    public void sendMsg(Message message) {
        // A message without a toId is logged and dropped, since the topic is taken from it.
        if (TextUtils.isEmpty(message.getToId())) {
            logger.error("toId is null. msg=" + message);
            return;
        }

        sendMsg(message.getToId(), message);
    }

    private String generateClientId(String fromDeviceId) {
        return config.getChannel() + "@" + fromDeviceId + "@" + config.getUniqueDeviceId();
    }

    private void startHeatbeatTimer() {
        // Cancels any earlier timer first so a repeated start never leaves two reconnect loops on
        // the executor.
        stopHeartbeatTimer();

        heatbeatTimer = scheduled.scheduleWithFixedDelay(new Runnable() {

            public void run() {
                LogUtils2.debug(TAG, "mqtt begin to send heartBeat message or reconnet to remote server.");
                try {
                    // Each run only reconnects when the link is down and the network is up; a
                    // connected client is left alone.
                    if (client != null && !client.isConnected()) {
                        if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                            // 网络未连接
                            LogUtils2.info(TAG, "当前手机无网络");
                            return;
                        }

                        // 如果没有连接，则尝试重新连接，这个可以理解为在线状态下的简单重连策略
                        try {
                            client.connect(connOpts);
                            client.subscribe(new String[]{topicFilter}, new int[]{2});
                        } catch (MqttException ex) {
                            LogUtils2.error(TAG, "客户端重新连接失败", ex);
                        }
                    }
                } catch (Exception e) {
                    logger.error("Exception when send heartBeat message or reconnet to remote server", e);
                }
                logger.debug("end to send heartBeat message or reconnet to remote server.");
            }
        }, TASK_INIT_DELAY_SECOND, TASK_DELAY_SECOND, TimeUnit.SECONDS);
    }

    private void stopHeartbeatTimer() {
        try {
            ScheduledFuture<?> timer = heatbeatTimer;
            if (timer != null && !timer.isCancelled()) {
                // cancel(true) also interrupts a check that is mid-run.
                timer.cancel(true);
            }
        } catch (Throwable t) { // 防御性容错
            logger.warn(t.getMessage(), t);
        } finally {
            // Cleared in finally so the field is null even if cancel threw.
            heatbeatTimer = null;
        }
    }

    /**
     * Receives every payload that decodes to a Message; received runs on Paho's callback thread.
     */
    public interface Handler {
        void received(Message msg);
    }

}

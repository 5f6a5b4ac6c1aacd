/*
 * A single background thread polls the BLE connector for received messages and dispatches each
 * one. While the link is down it posts EventMsg 2002 and clears the cached robot status once a
 * second; while it is up it drains messages, sleeping 20 ms whenever nothing arrived. Each message
 * is Base64 text of a protobuf Response: a robot state goes to the StateProcessor returned for it,
 * and a factory-test picture URL is posted as EventMsg 5025. getInstance and stopReading share the
 * class lock to create or drop the singleton.
 */
package com.norvira.robotgameandroid.bluetooth;

import android.util.Base64;

import com.norvira.message.AppMessage.FactoryTestParams;
import com.norvira.message.AppMessage.Response;
import com.norvira.message.AppMessage.RobotState;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.processor.StateProcessor;
import com.norvira.robotgameandroid.bean.base.EventMsg;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class BleMessageReader extends Thread {
    private static BleMessageReader instance;

    /**
     * Creates the reader thread without starting it; start() must be called on the returned object
     * for run to loop.
     */
    public static BleMessageReader getInstance() {
        if (instance == null) {
            synchronized (BleMessageReader.class) {
                if (instance == null) {
                    instance = new BleMessageReader();
                }
            }
        }
        return instance;
    }

    private volatile boolean running = true;
    /**
     * Bound to the RobotManager singleton when the reader is built.
     */
    private BleConnector central = RobotManager.getInstance();

    /**
     * Reused on every pass: cleared first, then filled by readMessages.
     */
    private ArrayList<String> pendingMessages = new ArrayList<String>();

    private BleMessageReader() {

    }

    /**
     * Stops the running reader (its loop ends within a second); the next getInstance() makes a new
     * one.
     */
    public static void stopReading() {
        synchronized (BleMessageReader.class) {
            if (instance != null) {
                instance.running = false;
                instance = null;
            }
        }
    }

    @Override
    public void run() {
        // Thread.run does nothing here, since no Runnable was passed to the constructor.
        super.run();
        while (running) {
            pendingMessages.clear();
            // While the link is down, event 2002 and a null robotStatus are posted again every
            // second until the connector reports connected.
            if (!central.isConnected()) {
                EventBus.getDefault().post(new EventMsg(2002, ""));
                MyApplication.getInstance().getRobotInfo().robotStatus = null;
                try {
                    sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // len counts raw bytes drained, not messages, so a frame that is still incomplete
            // gives len > 0 with an empty list, and the loop polls again without sleeping.
            int len = central.readMessages(pendingMessages);
            if (len == 0) {
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            Iterator<String> iterator = pendingMessages.iterator();
            while (iterator.hasNext()) {
                String message = iterator.next();
                try {
                    // Bad Base64 throws IllegalArgumentException and a bad protobuf throws
                    // IOException; both are caught below, so only that one message is skipped and
                    // the rest of the list is still handled.
                    byte[] bytesReceived = Base64.decode(message, Base64.NO_WRAP);
                    InputStream inputStream = new ByteArrayInputStream(bytesReceived, 0, bytesReceived.length);
                    Response response = Response.parseFrom(inputStream);

                    if (response.hasRobotState()) {
                        RobotState state = response.getRobotState();
                        // fromState may return null; then no processor runs and the state is only
                        // logged.
                        StateProcessor processor = StateProcessor.fromState(state);
                        if (processor != null) {
                            processor.process(state);
                        } else {
                            LogUtils2.info("BleBluetoothReader", "未找到合适的蓝牙消息processor");
                        }
                    }

                    // The two checks are independent, so a Response holding both a robot state and
                    // factory-test params has both handled.
                    if (response.hasFactoryTestParams()) {
                        FactoryTestParams factoryTestParams = response.getFactoryTestParams();
                        LogUtils2.info("BleBluetoothReader","工厂测试参数");
                        if (factoryTestParams.hasPictureUrl()) {
                           EventBus.getDefault().post(new EventMsg(5025, factoryTestParams.getPictureUrl()));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

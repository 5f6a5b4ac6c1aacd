/*
 * Reports a wifi-state update in two steps. First, connected or failed states post an immediate
 * 4006 event (with the network name) or a 4007 event. Then a WifiState copy is stored on the
 * shared robot status and a 4022 event follows. A connecting state produces only the second step.
 */
package com.norvira.robotgameandroid.processor;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.WifiState;

import org.greenrobot.eventbus.EventBus;

public class WifiStateProcessor extends StateProcessor {
    @Override
    public void process(AppMessage.RobotState state) {
        AppMessage.WifiState ws = state.getWifiState();
        if (ws.getState() == AppMessage.WifiState.State.CONNECTED) {
            EventBus.getDefault().post(new EventMsg(4006, ws.getName()));
            LogUtils.log("WifiStateProcessor", "wifi连接成功");
        } else if (ws.getState() == AppMessage.WifiState.State.FAILED) {
            EventBus.getDefault().post(new EventMsg(4007, "wifi未连接"));
            LogUtils.log("WifiStateProcessor", "wifi未连接");
        }
        // Name, ip, rssi and rssi level are copied for every state, failed ones included, so a
        // failed report still overwrites the stored values.
        WifiState wifiState = new WifiState();
        wifiState.setName(ws.getName());
        wifiState.setIp(ws.getIp());
        wifiState.setRssi(ws.getRssi());
        wifiState.setRssiLevel(ws.getRssiLevel());
        // Enum values outside these three cases leave the bean's state unset.
        switch (ws.getState()) {
            case CONNECTING:
                wifiState.setState(WifiState.State.CONNECTING);
                break;
            case CONNECTED:
                wifiState.setState(WifiState.State.CONNECTED);
                break;
            case FAILED:
                wifiState.setState(WifiState.State.FAILED);
                break;
        }
        LogUtils.log("WifiStateProcessor", wifiState.toString());
        // 4022 is posted with an empty body, so the new state is reachable only through the
        // status's wifiState set here.
        MyApplication.getInstance().getRobotStatus().wifiState = wifiState;
        EventBus.getDefault().post(new EventMsg(4022, ""));
    }
}

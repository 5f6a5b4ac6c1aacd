/*
 * Reports a user action to the server on the "action-log" topic. The JSON body holds the action,
 * the content, channel "app" and a client id, and the message is addressed from the saved phone
 * number.
 */
package com.norvira.robotgameandroid.storage;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.net.parrot.ParrotManager;
import com.norvira.robotgameandroid.net.parrot.paho.Message;

import org.json.JSONObject;

/**
 * 日志
 */

public class ActionLogUtil {

    private final static String TAG = "a";

    public static void reportAction(String action, String content) {
        Message traceMessage = new Message();
        traceMessage.setToId("server");
        // The phone number is read again for clientId below, so sender and body agree unless it
        // changes in between.
        traceMessage.setFromId(AppPreferences.getPhoneNum());

        JSONObject body = new JSONObject();
        try {
            body.put("action", action);
            body.put("content", content);
            body.put("channel", "app");
            body.put("clientId", AppPreferences.getPhoneNum());
            traceMessage.setBody(body.toString());
            ParrotManager.sendMessage("action-log", traceMessage);
            LogUtils2.info(TAG, "trace() 上报日志 == " + content);
        } catch (Exception e) {
            LogUtils2.debug(TAG, "error:" + e.getMessage());
        }

    }


}

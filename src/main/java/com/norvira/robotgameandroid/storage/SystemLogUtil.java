/*
 * Sends one log entry to the server on the "system-log" topic, addressed from the saved phone
 * number. The JSON body holds the tag, level, content, channel "app" and a client id.
 */
package com.norvira.robotgameandroid.storage;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.net.parrot.ParrotManager;
import com.norvira.robotgameandroid.net.parrot.paho.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemLogUtil {

    public static void reportSystemLog(String level, String tag, String logContent) {
        Message logMessage = new Message();
        logMessage.setToId("server");
        logMessage.setFromId(AppPreferences.getPhoneNum());
        JSONObject body = new JSONObject();
        try {
            body.put("tag", tag);
            body.put("level", level);
            body.put("content", logContent);
            body.put("channel", "app");
            body.put("clientId", AppPreferences.getPhoneNum());
            logMessage.setBody(body.toString());
            // Only JSONException is caught, so a runtime exception thrown while sending reaches
            // the caller; ActionLogUtil catches every exception instead.
            ParrotManager.sendMessage("system-log", logMessage);
        } catch (JSONException e) {
            LogUtils2.debug("SystemLogUtil", e.getMessage());
        }
    }

}

package com.norvira.robotgameandroid.helper;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;

/**
 * Opens a flow by name. "wx_bind": binding the account to WeChat, which starts with WeChat
 * sign-in.
 */
public class Router {

    public void navigate(String path) {
        if ("wx_bind".equals(path)) {
            MyApplication.getWxHelper().login(path);
        } else {
            LogUtils2.warn("Router", "navigate() unknown path == " + path);
        }
    }
}

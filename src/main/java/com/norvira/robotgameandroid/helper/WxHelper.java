package com.norvira.robotgameandroid.helper;

import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;

/**
 * WeChat sign-in, asked for with a state that tells what the answer is for ("wx_register": log in
 * or register, "wx_bind": bind the account). WeChat's SDK and an app id are not part of this
 * build, so there is no one to ask: the user is told that WeChat sign-in is not available.
 */
public class WxHelper {

    public void login(String state) {
        LogUtils2.info("WxHelper", "login() state == " + state);
        ToastUtils.show(GlobalApplication.getContext().getString(R.string.wx_login_unavailable));
    }
}

/*
 * Places a call through the CallManager singleton and reacts to the string events it reports.
 * initData initializes the manager, attaches the listener and starts the call. onStop pauses the
 * manager and detaches the listener, and onRestart attaches it again and restarts, so events only
 * reach this screen while it is visible. A "Message" event carrying "display_video" opens
 * VideoActivity and closes this screen, and the hang-up button sends a hang-up, releases the
 * manager and finishes.
 */
package com.norvira.robotgameandroid.ui.home.view.avchat;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.helper.CallManager;

/**
 * 在此activity拨通视频，拨通后在跳转至视频页面
 */
public class CallActivity extends BaseCompatActivity {

    @BindView(R.id.btn_hung_up)
    Button btnHungUp;

    private CallManager callManager;

    /**
     * Events are matched by exact string, so unknown names, and "Message" with any other data, are
     * ignored.
     */
    private CallManager.CallEventListener callListener = new CallManager.CallEventListener() {
        /**
         * @param sAct    事件名
         * @param sData   附加数据（如错误码等）
         * @param sCapID  捕捉到消息的对象ID
         */
        @Override
        public void onEvent(String sAct, String sData, String sCapID) {

            LogUtils2.debug("CallActivity", "event() sAct == " + sAct + " sData == " + sData + "sCapID == " + sCapID);

            if ("Login".equals(sAct)) {
                // Login data "0" means success; any other value, including null, is logged as the
                // error code.
                if ("0".equals(sData)) {
                    LogUtils2.debug("CallActivity", "Login success");
                } else {
                    LogUtils2.debug("CallActivity", "Login failed, error=" + sData);
                }
            } else if ("Connect".equals(sAct)) {
                // On connect, a "ringing" command is sent back through the singleton.
                CallManager.getInstance().sendCommand("ringing");
            } else if ("Offline".equals(sAct)) {
                // The toast shows at once, and the screen closes 2000 ms later.
                ToastUtils.show("小萝卜不在线");
                // 2秒后 finish 此Activity
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 2000);

            } else if ("Message".equals(sAct)) {
                if ("display_video".equals(sData)) {
                    openActivity(VideoActivity.class);
                    finish();
                }
            }


        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_pg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // init runs first, then the listener is attached before start, so events raised once the
        // call starts reach callListener.
        callManager = CallManager.getInstance();
        //初始化管理模块
        callManager.init();
        //设置状态监听
        callManager.setCallListener(callListener);
        //拨打视频呼叫 拨通后在跳转至视频页面
        callManager.start();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // 重新设置状态监听并恢复呼叫
        callManager.setCallListener(callListener);
        callManager.start();
    }

    @Override
    protected void onStop() {
        // 停止并移除状态监听
        callManager.pause();
        // Clearing the listener after pause stops events from reaching a stopped screen; onRestart
        // sets it again.
        callManager.setCallListener(null);
        super.onStop();
    }

    // 点击挂断按钮
    @OnClick(R.id.btn_hung_up)
    public void onViewClicked() {
        // Sends the hang-up, releases the manager, then closes; onStop still calls pause on the
        // manager afterwards.
        callManager.sendHangUp();
        callManager.release();
        finish();


    }


}

/*
 * Runs the outgoing-call screen around the shared CallManager singleton. When its views are set up
 * it initialises and starts the manager with callListener and arms a 30-second timeout. onStop
 * pauses the manager, detaches the listener and cancels the timeout, and onRestart reattaches,
 * restarts and re-arms it. Call events steer the screen: Connect answers with a "ringing" command,
 * Offline or the timeout shows a toast, releases the manager and finishes two seconds later, and a
 * "display_video" message swaps to VideoActivity. Back and the hang-up button release the manager
 * before leaving.
 */
package com.norvira.robotgameandroid.ui.home.view.videomonitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.helper.CallManager;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import java.lang.ref.WeakReference;

/**
 * @Description 音视频呼叫界面
 */
public class CallActivity extends BaseCompatActivity {
    @BindView(R.id.btn_hung_up)
    Button btnHungUp;
    /**
     * Set only in initView, so onStop, onRestart, onBackPressed and the click handler all rely on
     * initView having run first.
     */
    private CallManager callManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_pg;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        {
            callManager = CallManager.getInstance();
            callManager.init();
            callManager.setCallListener(callListener);
            // The listener is attached before start; the timeout that follows is message 100
            // delayed 30 * 1000 = 30000 ms, which handleMessage matches and onStop cancels.
            callManager.start();
            //呼叫超时后自动退出当前界面
            timeoutHandler.sendEmptyMessageDelayed(100, 30 * 1000);
        }
    }

    /**
     * 使用静态内部类，避免内存泄露
     */
    private static class TimeoutHandler extends Handler {

        // 弱引用
        private final WeakReference<CallActivity> activityRef;

        /**
         * Holds the activity weakly so a pending timeout message does not keep a finished activity
         * reachable.
         */
        TimeoutHandler(CallActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                ToastUtils.show(activityRef.get().getString(R.string.call_failed_time_out));
                // Release is posted first and finish 2000 ms later, which leaves time for the
                // toast; only the delayed step checks whether the activity is still reachable.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activityRef.get().callManager.release();
                    }
                });
                MyApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CallActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Created during field initialisation, so the handler is tied to the looper of the thread that
     * constructs the activity.
     */
    private Handler timeoutHandler = new TimeoutHandler(this);

    @Override
    protected void onStop() {
        super.onStop();
        callManager.pause();
        callManager.setCallListener(null);
        // A null token removes every pending message and callback of this handler, so the timeout
        // cannot fire while stopped; runnables already posted to the application handler are not
        // removed.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callManager.setCallListener(callListener);
        callManager.start();
        // Each restart opens a fresh 30000 ms window rather than resuming the old one.
        timeoutHandler.sendEmptyMessageDelayed(100, 30 * 1000);
    }

    @Override
    public void onBackPressed() {
        callManager.release();
        super.onBackPressed();
    }

    private CallManager.CallEventListener callListener = new CallManager.CallEventListener() {
        @Override
        public void onEvent(String sAct, String sData, String sCapID) {
            LogUtils2.log("CallActivity", "event() sAct == " + sAct + " sData == " + sData + "sCapID == " + sCapID);
            // Login data "0" counts as success; any other value is logged as the error code.
            if ("Login".equals(sAct)) {
                if ("0".equals(sData)) {
                    LogUtils2.log("CallActivity", "Login success");
                } else {
                    LogUtils2.log("CallActivity", "Login failed, error=" + sData);
                }
            } else if ("Connect".equals(sAct)) {
                CallManager.getInstance().sendCommand("ringing");
            } else if ("Offline".equals(sAct)) {
                //用户离线
                ToastUtils.show(getString(R.string.robot_offline));
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callManager.release();
                    }
                });
                MyApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, (long) 2000);
            } else if ("Message".equals(sAct)) {
                //接收到对方的消息
                if ("display_video".equals(sData)) {
                    //显示视频窗口
                    launchActivity(VideoActivity.class);
                    // Finishing after the launch drops this screen from the back stack, so leaving
                    // the video screen does not return here.
                    finish();
                }
            }
        }
    };

    @OnClick
    public void onViewClicked() {
        //在当前界面挂断
        callManager.sendHangUp();
        // The hang-up is sent before release, while the manager is still in use.
        callManager.release();
        finish();
    }
}

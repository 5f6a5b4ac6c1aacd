/*
 * Shows a calling screen while a call to the device whose id comes from AppSettings is being
 * connected, and opens StoryBoxVideoActivity once the call connects. initData records the start
 * time and, when the id is non-null, registers a call listener on the StoryBoxVideoManager
 * singleton and places the call. onResume attaches this screen to the manager and arms a 30-second
 * timeout. onStop detaches it and clears every pending message and callback on the handler. The
 * screen ends on connection, on a dropped camera, on the timeout or when the user presses the
 * button.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import java.lang.ref.WeakReference;

/**
 * 话王拨打视频电话界面
 */
public class StoryBoxCallActivity extends BaseCompatActivity {

    @BindView(R.id.iv_calling)
    LottieAnimationView mIvCalling;
    @BindView(R.id.btn_call)
    Button mBtnCall;
    @BindView(R.id.tv_status)
    TextView mTvStatus;

    /**
     * One handler carries the timeout message (what = 100) and the delayed runnables posted from
     * the call listener, so onStop can cancel all of them in one call.
     */
    private Handler handler = new WeakCallHandler(this);
    /**
     * Time the call was placed. onConnected uses it to keep the calling screen up for a minimum
     * time.
     */
    private long startTime;
    private long callbackTime;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_call;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String deviceId = getStoryBoxDeviceId();
        // With no device id no call is placed, so only the timeout or the button can end the
        // screen.
        if (deviceId != null) {
            startTime = System.currentTimeMillis();
            connectCamera(StoryBoxCallActivity.this, deviceId);
        }
    }

    @OnClick(R.id.btn_call)
    public void onViewClicked() {
        StoryBoxVideoManager.getInstance().hangUp();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StoryBoxVideoManager.getInstance().attach(StoryBoxCallActivity.this);
        // Removing any queued timeout first keeps a single one pending, and each resume restarts
        // the 30-second count.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 30 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This also drops a pending open-video or camera-dropped runnable, so neither runs after
        // the screen stops. The timeout's follow-up is posted to the application handler and is
        // not cancelled here.
        handler.removeCallbacksAndMessages(null);
        StoryBoxVideoManager.getInstance().detach();
    }

    /**
     * 用户进入呼叫界面
     */
    public void connectCamera(Context context, String deviceId) {
        StoryBoxVideoManager.getInstance().init(context);
        StoryBoxVideoManager.getInstance().setCallListener(new StoryBoxCallListener() {
            @Override
            public void onCameraDropped() {
                LogUtils.e("CallActivity", "onCameraDropped()");
                // Waits two seconds, then shows the offline message, hangs up and closes the
                // screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getString(R.string.storybox_offline));
                        StoryBoxVideoManager.getInstance().hangUp();
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onConnected() {
                callbackTime = System.currentTimeMillis();
                // keep the calling screen visible for at least two seconds
                long time = 2000 - (callbackTime - startTime);
                // For example, a connection after 500 ms gives time = 1500, so the video screen
                // opens 1.5 s later. A connection after 3000 ms gives time = -1000, which is
                // clamped to 0, so it opens at once.
                if (time < 0) {
                    time = 0;
                }
                handler.postDelayed(() -> {
                    openVideoActivity(context, deviceId);
                }, Math.min(2000, time));
            }
        });
        StoryBoxVideoManager.getInstance().call(deviceId);
    }

    /**
     * 跳转到视频界面
     */
    public void openVideoActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, StoryBoxVideoActivity.class);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
        // Finishing removes the calling screen, so leaving the video screen does not return to it.
        StoryBoxCallActivity.this.finish();
    }

    public String getStoryBoxDeviceId() {
        return AppSettings.getDeviceId();
    }


    /**
     * The class is static and holds the activity only weakly, so queued messages do not keep a
     * finished activity alive.
     */
    private static class WeakCallHandler extends Handler {

        private final WeakReference<StoryBoxCallActivity> activityRef;

        public WeakCallHandler(StoryBoxCallActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Shows the timeout message, then after two seconds hangs up and finishes the screen
            // if it still exists. That delay runs on the application handler, so onStop clearing
            // this handler cannot cancel it.
            if (msg.what == 100) {
                ToastUtils.show(activityRef.get().getString(R.string.call_wang_failed_time_out));
                MyApplication.getHandler().postDelayed(() -> {
                    StoryBoxVideoManager.getInstance().hangUp();
                    StoryBoxCallActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }, 2000);
            }
        }
    }
}

/*
 * Outgoing video call screen built on the NIM SDK. initData starts SocketService, and every
 * onResume hands this activity to NimCallHelper, passes camera, audio and phone-state permissions
 * to applyPermissions, and starts the call. The callee-ack observer, registered next to the base
 * observers through the overridden registerObservers, decides what happens next. On busy or reject
 * it shows a toast and finishes 3000 ms later. On agree it launches NetEaseVideoActivity and
 * finishes. onStop releases the helper, and the cancel image hangs up and closes.
 */
package com.norvira.robotgameandroid.ui.home.view.avchat;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.helper.nim.core.NimCallHelper;
import com.norvira.robotgameandroid.net.socket.SocketService;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

/**
 * 网易拨打视频
 * 呼叫通后跳转到视频播放
 */
public class NetEaseCallActivity extends AVChatBaseActivity {

    private static final String TAG = "MHY_" + NetEaseCallActivity.class.getSimpleName();

    private ImageView cancelImage;
    private ImageView avatarImage;

    /**
     * 音视频通话 呼叫回调 监听器<br>
     * 对方接受或拒绝接受时间回复
     */
    private Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent avChatCalleeAckEvent) {

            // Only busy, reject and agree are handled; any other ack event does nothing.
            if (avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                LogUtils2.info(TAG, "onEvent() 对方忙");
                Toast.makeText(NetEaseCallActivity.this, "小萝卜正在通话中", Toast.LENGTH_SHORT).show();

                // 3秒钟后销毁界面
                scheduleFinish();
            } else if (avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                // 对方拒绝
                LogUtils2.info(TAG, "onEvent() 对方拒绝");
                Toast.makeText(NetEaseCallActivity.this, "对方拒接", Toast.LENGTH_SHORT).show();
                scheduleFinish();
            } else if (avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                // 设备初始化成功
                LogUtils2.info(TAG, "onEvent() 设备初始化成功，开始通话");
                // The video screen is started with the local account (the phone number, from
                // AppPreferences). The call helper is released before this screen finishes, and
                // onStop releases it again.
                NetEaseVideoActivity.launch(NetEaseCallActivity.this, AppPreferences.getPhoneNum());
                NimCallHelper.getInstance().release();

                finish();
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts SocketService, whose client NetEaseVideoActivity later uses to send robot
        // commands.
        Intent intent = new Intent(this, SocketService.class);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The helper is given this activity before startCall runs.
        NimCallHelper.getInstance().setActivity(this);
        applyPermissions(null, null, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // This runs on every resume, so coming back to the screen starts the call again after
        // onStop has released the helper.
        NimCallHelper.getInstance().startCall();
    }

    @Override
    public void initViews() {
        avatarImage = findViewById(R.id.iv_avatar);

        // 动画 【呼叫】
        ((AnimationDrawable) avatarImage.getDrawable()).start();
        cancelImage = findViewById(R.id.image_cancel);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hangs up first; onStop then releases the helper as the screen goes away.
                NimCallHelper.getInstance().hangUp();
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        NimCallHelper.getInstance().release();
    }

    @Override
    protected void registerObservers(boolean register) {
        // Keeps the base hang-up and control observers and adds the callee-ack observer under the
        // same flag, so onDestroy removes it too.
        super.registerObservers(register);
        // 注册呼叫回调监听器
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
    }

    private void scheduleFinish() {
        // Busy and reject share this delayed close; the runnable is posted on the application-wide
        // handler, and nothing here removes it.
        MyApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }
}

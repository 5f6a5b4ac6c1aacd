package com.norvira.robotgameandroid.helper.nim.core;

import android.app.Activity;
import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.storage.AppPreferences;

/**
 * The NetEase video call to the bound robot, whose NetEase account is its IMEI. The call screen
 * hands over itself and starts the call; the robot's answer reaches that screen through the SDK's
 * callee-ack observer. A call that cannot be placed closes the call screen with a toast.
 */
public class NimCallHelper {

    private static final String TAG = "NimCallHelper";

    private static final NimCallHelper INSTANCE = new NimCallHelper();

    private Activity activity;

    public static NimCallHelper getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rings the robot with a video call.
     */
    public void startCall() {
        final Activity caller = activity;
        AVChatManager.getInstance().call(AppPreferences.getRobotImei(), AVChatType.VIDEO, null,
                new AVChatNotifyOption(), new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        LogUtils2.info(TAG, "startCall() 呼叫成功 chatId == " + data.getChatId());
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils2.warn(TAG, "startCall() 呼叫失败 code == " + code);
                        closeCaller(caller);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils2.error(TAG, "startCall() 呼叫异常", exception);
                        closeCaller(caller);
                    }
                });
    }

    private void closeCaller(Activity caller) {
        if (caller != null && !caller.isFinishing()) {
            Toast.makeText(caller, "呼叫失败", Toast.LENGTH_SHORT).show();
            caller.finish();
        }
    }

    /**
     * Ends the call, ringing or under way.
     */
    public void hangUp() {
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtils2.info(TAG, "hangUp() 挂断成功");
            }

            @Override
            public void onFailed(int code) {
                LogUtils2.warn(TAG, "hangUp() 挂断失败 code == " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils2.error(TAG, "hangUp() 挂断异常", exception);
            }
        });
    }

    /**
     * The call screen is gone: its reference is dropped. The call itself stays up for the video
     * screen.
     */
    public void release() {
        activity = null;
    }
}

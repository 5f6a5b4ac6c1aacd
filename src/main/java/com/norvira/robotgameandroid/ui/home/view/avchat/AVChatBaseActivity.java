/*
 * Base activity for audio and video call screens that ties two NIM AVChatManager observers to its
 * lifecycle: one for hang-ups, which only logs, and one for control events, which forwards to
 * onControlEvent. Both are registered in onCreate and removed in onDestroy through
 * registerObservers, which subclasses override to add their own observers.
 */
package com.norvira.robotgameandroid.ui.home.view.avchat;

import android.os.Bundle;

import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;

/**
 * 用于{@link com.netease.nimlib.sdk.avchat.AVChatManager} 监听音视频通讯事件<br>
 * 需要{@link #getLayoutId()}
 * <p>
 */
public abstract class AVChatBaseActivity extends BaseCompatActivity {

    /**
     * 对方挂断/取消 监听器
     */
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatCommonEvent) {
            LogUtils2.info("AudioPlayer", "对方挂断");
        }
    };

    /**
     * 音视频通讯实时控制消息回调监听<br>
     * 例如开启\关闭视频
     */
    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent avChatControlEvent) {
            // Hands the event to the private handler on the enclosing activity instance.
            AVChatBaseActivity.this.onControlEvent(avChatControlEvent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the observers are in place before the
        // base class's own onCreate work runs.
        registerObservers(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Passing false removes the same observer instances that onCreate added, so these fields
        // must not be reassigned in between.
        registerObservers(false);
        super.onDestroy();

    }

    /**
     * The flag selects add (true) or remove (false); an override must call super so the two base
     * observers keep the same lifecycle.
     */
    protected void registerObservers(boolean register) {
        //音视频通话 挂断通知观察者（用于主动方挂断和被动方挂断）<br>
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        // 实时控制通知部分的观察者
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
    }

    private void onControlEvent(AVChatControlEvent avChatControlEvent) {
        switch (avChatControlEvent.getControlCommand()) {
            default:
                break;
        }
    }
}

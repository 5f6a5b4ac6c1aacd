/*
 * Shows the remote video of an active call and lets the user drive the robot with four direction
 * buttons. onResume registers the AV chat state observer and adds one AVChatVideoRender to the
 * remote container, created on first use; when a user joins, the render is bound to that account.
 * Pressing a direction button sends one movement command through SocketService's client, and
 * releasing or cancelling sends a keep command. uiHandler runs the show-controls, idle-timeout and
 * toast messages on the main thread. initData saves the voice-call volume, and onDestroy writes it
 * back.
 */
package com.norvira.robotgameandroid.ui.home.view.avchat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvira.message.AppMessage;
import com.blankj.utilcode.util.BrightnessUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.avchat.AVChatStateAdapter;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.helper.nim.NimHelper;
import com.norvira.robotgameandroid.helper.nim.core.NimCallHelper;
import com.norvira.robotgameandroid.net.socket.SocketService;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

/**
 * 点击拨打后跳转过来 获取远程视频已播放<br>
 * 上、下、左、右、分别是小萝底向前、向后、向左、向右转弯<br>
 * <p>
 *
 */
public class NetEaseVideoActivity extends AVChatBaseActivity implements View.OnClickListener {

    private static final String TAG = "MHY_VideoActivity";

    /**
     * Callbacks come through AVChatStateAdapter; only join and snapshot add behaviour here, and
     * leave defers to the adapter.
     */
    AVChatStateObserver stateObserver = new AVChatStateAdapter() {

        @Override
        public void onUserJoined(String account) {
            // The joined account is stored and bound to the single render view, so each join binds
            // the render to the latest account.
            friendAccount = account;
            LogUtils2.info(TAG, "friendAccount: " + friendAccount);
            bindRemoteVideo(friendAccount);
        }

        @Override
        public void onUserLeave(String account, int event) {
            super.onUserLeave(account, event);
        }

        @Override
        public void onTakeSnapshotResult(String account, boolean success, String file) {
            LogUtils2.debug("test", "拍张回调" + account + "\t" + success + "\t" + file);
        }
    };
    /**
     * Created on first use in initRemoteRender and kept for the life of the activity.
     */
    AVChatVideoRender videoRender = null;
    private RelativeLayout controlPanel;
    private Button upButton;
    private Button downButton;
    private Button rightButton;
    private Button leftButton;

    private int volume = 0;
    /**
     * Passed as the speed argument of every movement command.
     */
    private int speed = 255;
    /**
     * Set to this in initData and used by the toast branch of uiHandler.
     */
    private Context context2;

    FrameLayout remoteContainer;
    private AudioManager audioManager;
    /**
     * Voice-call stream volume read in initData and restored in onDestroy.
     */
    private int originalVolume;
    private String friendAccount;
    /**
     * Both ids are read from AppPreferences in onStart, and every robot command goes from senderId
     * to receiverId.
     */
    private String senderId;
    private String receiverId;

    private static final int MSG_SHOW_CONTROL = 1;
    private static final int MSG_IDLE_TIMEOUT = 0;
    private static final int TOAST_MSG = 2;

    /**
     * Created without a looper while the activity is constructed, so it runs on the main thread's
     * looper and may touch views.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CONTROL:
                    showControls();
                    break;
                case MSG_IDLE_TIMEOUT:
                    onIdleTimeout();
                    break;
                case TOAST_MSG:
                    // obj must be a String; sendMessage posts its failure text this way.
                    String callMsg = (String) msg.obj;
                    LogUtils2.info(TAG, "handleMessage() TOAST_MSG callMsg == " + callMsg);
                    Toast.makeText(context2, callMsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        senderId = AppPreferences.getPhoneNum();
        receiverId = AppPreferences.getRobotImei();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume but removed only in onDestroy.
        AVChatManager.getInstance().observeAVChatState(stateObserver, true);

        // remoteContainer must already be set by initViews (the base runs it after initData),
        // because the render view is added to it here.
        initRemoteRender();
    }

    public void bindRemoteVideo(String friendAccount) {
        // Binds the given account's stream to the shared render view.
        AVChatManager.getInstance().setupVideoRender(friendAccount, videoRender, false, 0);
    }


    void initRemoteRender() {
        // The null check means repeated onResume calls add the view to the container only once.
        if (videoRender == null) {

            videoRender = new AVChatVideoRender(getApplicationContext());
            videoRender.setKeepScreenOn(true);
            // Keep-screen-on and media-overlay Z order are set once, before the view joins the
            // container.
            videoRender.setZOrderMediaOverlay(true);
            remoteContainer.addView(videoRender);
        }
    }

    void setRenderVisibility(int i) {
        // Does nothing until initRemoteRender has created the view.
        if (videoRender != null) {
            videoRender.setVisibility(i);
        }
    }

    @Override
    public void onBackPressed2() {
        // Back is only logged; the user leaves through the hang-up image.
        LogUtils2.warn(TAG, "back keydown, skip");
    }

    @Override
    protected void onDestroy() {
        AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        // Restores the volume read in initData; audioManager is only set there, so initData must
        // have run.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, originalVolume,
                AudioManager.FLAG_PLAY_SOUND);
        finish();
        super.onDestroy();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        context2 = this;
        // Uses the AudioManager held by the NimHelper singleton.
        audioManager = NimHelper.getInstance().audioManager;
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtils2.info(TAG, "进入时的通话音量 == " + originalVolume);
        // 255 is the top of BrightnessUtils' 0–255 range and applies to this window only.
        BrightnessUtils.setWindowBrightness(getWindow(), 255);

        setRenderVisibility(View.VISIBLE);

        // Starts the first 5000 ms idle timer.
        uiHandler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, 5000L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    public static void launch(Context context, String account) {
        Intent intent = new Intent(context, NetEaseVideoActivity.class);
        intent.putExtra("account", account);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showControls() {
        hangUpImage.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        // The idle timer is armed again each time the controls are shown.
        uiHandler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, 5000L);
    }

    private boolean isControlsVisible() {
        // Before initViews runs, the controls count as hidden.
        if (hangUpImage == null) {
            return false;
        }
        return hangUpImage.getVisibility() == View.VISIBLE;
    }

    private void onIdleTimeout() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_remote:
                // A tap on the video while the controls show cancels the pending idle timers. They
                // are armed again unless a direction button is held, in which case that button's
                // touch-up arms them.
                if (isControlsVisible()) {
                    uiHandler.removeMessages(MSG_IDLE_TIMEOUT);
                    if (upButton.isPressed() || downButton.isPressed()
                            || leftButton.isPressed() || rightButton.isPressed()) {
                        return;
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, 5000L);
                } else {
                    // A tap while the controls are hidden shows them.
                    showControls();
                }

                break;
            case R.id.iv_hang_up:
                hangUp();
                break;
            default:
                break;
        }
    }

    private void hangUp() {
        LogUtils2.info(TAG, "hang up");
        // After the hang-up, finish leads to onDestroy, which removes the state observer and
        // restores the volume.
        NimCallHelper.getInstance().hangUp();
        finish();
    }

    private ImageView hangUpImage;

    @Override
    public void initViews() {
        remoteContainer = findViewById(R.id.fl_remote);
        hangUpImage = findViewById(R.id.iv_hang_up);
        controlPanel = findViewById(R.id.rl_control_panel);
        upButton = findViewById(R.id.btn_up);
        downButton = findViewById(R.id.btn_down);
        rightButton = findViewById(R.id.btn_right);
        leftButton = findViewById(R.id.btn_left);
        // The activity handles clicks on the video area and the hang-up image, and onClick tells
        // them apart by view id.
        remoteContainer.setOnClickListener(this);
        hangUpImage.setOnClickListener(this);

        // All four direction buttons share one touch listener, which tells them apart by identity.
        downButton.setOnTouchListener(touchListener);
        upButton.setOnTouchListener(touchListener);
        rightButton.setOnTouchListener(touchListener);
        leftButton.setOnTouchListener(touchListener);
    }

    //小遥控动作监听事件
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press cancels the idle timer, so the controls stay up while the button is
                // held.
                uiHandler.removeMessages(MSG_IDLE_TIMEOUT);
                String command;
                if (v == upButton) {
                    command = buildForwardCommand();
                    LogUtils2.info(TAG, "onTouch() 小逗向前走");
                } else if (v == downButton) {
                    command = buildBackwardCommand();
                    LogUtils2.info(TAG, "onTouch() 小逗向后走");
                } else if (v == leftButton) {
                    command = buildRightTurnCommand();
                    LogUtils2.info(TAG, "onTouch() 小逗向左转");
                } else {
                    command = buildLeftTurnCommand();
                    LogUtils2.info(TAG, "onTouch() 小逗向右转");
                }
                com.norvira.robotgameandroid.net.socket.remoting.Message message =
                        new com.norvira.robotgameandroid.net.socket.remoting.Message(senderId, receiverId, command);
                sendMessage(message);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Release or cancel arms the timer again and sends the keep command, so the robot
                // stops when the finger lifts or the gesture is cancelled.
                uiHandler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, 5000L);
                String command = buildKeepCommand();
                com.norvira.robotgameandroid.net.socket.remoting.Message message =
                        new com.norvira.robotgameandroid.net.socket.remoting.Message(senderId, receiverId, command);
                sendMessage(message);
            }
            // Returning false leaves the event unconsumed, so the button's own handling still sets
            // its pressed state, which onClick reads through isPressed.
            return false;
        }
    };

    /**
     * 右脚动作，小逗向左转
     */
    private String buildRightTurnCommand() {
        return CommandBuilder.getInstance()
                .buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                        AppMessage.RobotAction.ActionType.RIGHT_FOOT,
                        4,
                        speed,
                        false);
    }

    /**
     * 左脚动作，小逗向右转
     */
    private String buildLeftTurnCommand() {
        return CommandBuilder.getInstance()
                .buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                        AppMessage.RobotAction.ActionType.LEFT_FOOT,
                        4,
                        speed,
                        false);
    }

    /**
     * 小遥控停止指令
     */
    private String buildKeepCommand() {
        // Both feet get KEEP, and all four numeric arguments are zero.
        return CommandBuilder.getInstance()
                .buildDualFootMoveWithFlags(AppMessage.RobotAction.ActionDirection.KEEP,
                        AppMessage.RobotAction.ActionDirection.KEEP,
                        0,
                        0,
                        0,
                        0,
                        false,
                        true);
    }

    /**
     * 方向键――后退
     */
    private String buildBackwardCommand() {
        // Backward and forward differ only in direction, DOWN against UP, and share 4, speed and
        // false.
        return CommandBuilder.getInstance()
                .buildFeetActionWithAvoid(AppMessage.RobotAction.ActionDirection.DOWN,
                        4,
                        speed,
                        false);
    }

    /**
     * 方向键――前进
     */
    public String buildForwardCommand() {
        return CommandBuilder.getInstance().buildFeetActionWithAvoid(
                AppMessage.RobotAction.ActionDirection.UP,
                4,
                speed,
                false);
    }

    private void sendMessage(com.norvira.robotgameandroid.net.socket.remoting.Message message) {
        try {
            // With no socket client, the service is started and this command is dropped, not
            // queued. Send failures are printed and shown to the user as a toast.
            if (SocketService.getSockeClient() != null) {
                // Sends through the client that SocketService holds statically.
                SocketService.getSockeClient().sendMsg(message);
            } else {
                //未获取到server再次开启
                Intent intent = new Intent(this, SocketService.class);
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to uiHandler rather than shown here, so it appears on the main
            // thread.
            uiHandler.obtainMessage(TOAST_MSG, "指令发送失败").sendToTarget();
        }
    }


}

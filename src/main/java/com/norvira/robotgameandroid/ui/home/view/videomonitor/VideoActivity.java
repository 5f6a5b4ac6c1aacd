/*
 * Shows the live video of a call and lets the user drive the robot during it. Setup keeps the
 * screen on, registers videoListener with the CallManager singleton and, with usePeerGineView
 * true, adds a VideoPlayView and registers deviceCallback so pgDevVideoOut frames are drawn into
 * it. Pressing a direction button sends a move command built by CommandBuilder, and releasing or
 * cancelling sends a stop command. The definition buttons request a change, and their colours
 * follow CallManager's definition, re-read on each change_definition message. Hang-up, from the
 * user or a HANG_UP message, finishes the activity, and onDestroy tears down the views and the
 * manager.
 */
package com.norvira.robotgameandroid.ui.home.view.videomonitor;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.CallManager;
import com.norvira.robotgameandroid.helper.peergine.VideoPlayView;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.peergine.a.a.c;
import com.peergine.plugin.android.pgDevVideoOut;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 视频监控界面
 */

public class VideoActivity extends BaseCompatActivity {
    @BindView(R.id.iv_hang_up)
    ImageView mImageHangUp;
    @BindView(R.id.btn_down)
    Button mBtnDown;
    @BindView(R.id.btn_up)
    Button mBtnUp;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.fl_remote)
    FrameLayout mFlRemote;
    @BindView(R.id.iv_voice_switch)
    ImageView mIvVoiceSwitch;
    @BindView(R.id.tv_voice_switch)
    TextView mTvVoiceSwitch;
    @BindView(R.id.ll_control_voice)
    LinearLayout mLlControlVoice;
    @BindView(R.id.ll_hung_up)
    LinearLayout mLlHungUp;
    @BindView(R.id.btn_definition)
    TextView mBtnDefinition;
    @BindView(R.id.btn_low_definition)
    TextView mBtnLowDefinition;
    @BindView(R.id.btn_high_definition)
    TextView mBtnHighDefinition;
    @BindView(R.id.gif_anim)
    ImageView gifAnim;

    /**
     * Created in initView in both branches and handed to CallManager, but added to the layout only
     * when usePeerGineView is false.
     */
    private SurfaceView surfaceView;
    /**
     * Passed to every move command; stopMoving does not use it.
     */
    private int speed = 255;
    /**
     * Assigned only in the usePeerGineView branch and nulled in onDestroy; deviceCallback checks
     * it before drawing, so frames arriving without a view are dropped.
     */
    private VideoPlayView videoPlayView = null;
    /**
     * Local copy of CallManager's definition; only "change_definition_high" and
     * "change_definition_low" affect the button colours.
     */
    private String definition;
    /**
     * Chooses which view is shown and which one onDestroy removes; nothing in this class changes
     * it.
     */
    private boolean usePeerGineView = true;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_avchat_video;
    }

    @Override
    public void initViews() {

    }

    /**
     * Highlights the selected definition in colorPrimary and the other in white. For example,
     * "change_definition_low" makes the low button primary and the high button white; null or any
     * other value leaves both colours unchanged.
     */
    private void updateDefinitionColors() {
        if ("change_definition_high".equals(definition)) {
            mBtnHighDefinition.setTextColor(getResources().getColor(R.color.colorPrimary));
            mBtnLowDefinition.setTextColor(Color.WHITE);
        } else if ("change_definition_low".equals(definition)) {
            mBtnHighDefinition.setTextColor(Color.WHITE);
            mBtnLowDefinition.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        {
            //让当前界面常亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The listener is registered before the views are built, so definition and hang-up
            // messages are handled from this point on.
            CallManager.getInstance().setVideoListener(videoListener);
            //创建view
            surfaceView = c.a("view0");
            // Read here so updateDefinitionColors further down shows the current choice as soon as
            // the screen appears.
            definition = CallManager.getInstance().getDefinition();
            if (usePeerGineView) {
                // The callback is registered before videoPlayView exists; Image skips frames while
                // the field is still null.
                pgDevVideoOut.SetCallback(deviceCallback);
                videoPlayView = new VideoPlayView(this);
                mFlRemote.addView(videoPlayView);
                videoPlayView.setVisibility(View.VISIBLE);
            } else {
                mFlRemote.addView(surfaceView);
                surfaceView.setVisibility(View.VISIBLE);
            }
            // Device id and surface are handed to CallManager in both branches.
            CallManager.getInstance().setDeviceId(0);
            CallManager.getInstance().setSurfaceView(surfaceView);
            updateDefinitionColors();
            // All four buttons share one listener, which tells them apart by object identity.
            mBtnDown.setOnTouchListener(touchListener);
            mBtnUp.setOnTouchListener(touchListener);
            mBtnRight.setOnTouchListener(touchListener);
            mBtnLeft.setOnTouchListener(touchListener);
        }
    }

    /**
     * Only finishes the activity; both the hang-up click and a HANG_UP message end up here.
     */
    private void createLoadingView() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private CallManager.VideoEventListener videoListener = new CallManager.VideoEventListener() {
        /**
         * @param sAct   消息类型
         * @param sData  消息描述
         */
        @Override
        public void onEvent(String sAct, String sData, String sCapID) {
            LogUtils2.log("VideoActivity", "event() sAct == " + sAct + "， sData == " + sData + "， sCapID == " + sCapID);
            if ("Message".equals(sAct)) {
                // After the toast, closing is posted to the application handler; the branch does
                // not return, but "HANG_UP" fails the later startsWith check, so nothing else
                // runs.
                if ("HANG_UP".equals(sData)) {
                    //若是挂断消息则退出当前界面
                    ToastUtils.show("机器人已挂断");
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            createLoadingView();
                        }
                    });
                }
                // The equals checks above accept null; this guard keeps startsWith from running on
                // null or empty data.
                if (TextUtils.isEmpty(sData))
                    return;
                // The new definition is read back from CallManager rather than parsed from sData;
                // for example, "change_definition_high" triggers a re-read and a recolour.
                if (sData.startsWith("change_definition")) {
                    definition = CallManager.getInstance().getDefinition();
                    updateDefinitionColors();
                }
            }
        }
    };

    private void sendAction(String action) {
        sendCommand(action);
    }

    private void sendCommand(String action) {
        CallManager.getInstance().sendCommand(action);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop mean EventBus events reach this activity
        // only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Only message id 5028 is handled: the loading GIF shows while CallManager reports loading
        // and is hidden otherwise.
        if (5028 == msg.getMsgId()) {
            if (CallManager.getInstance().isLoading()) {
                showLoading();
            } else {
                gifAnim.setVisibility(View.GONE);
            }
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On press the command depends on the button; any view other than up, down or left
            // falls to turnRight.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                String command;
                if (v == mBtnUp) {
                    command = initStatusLayout();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向前走");
                } else if (v == mBtnDown) {
                    command = moveBackward();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向后走");
                } else if (v == mBtnLeft) {
                    command = turnLeft();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向左转");
                } else {
                    command = turnRight();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向右转");
                }
                // One move command goes out per press, and one stop command per release or cancel.
                sendAction(command);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                String command;
                command = stopMoving();
                sendAction(command);
            }
            // Returning false lets the Button's own touch handling run as well.
            return false;
        }
    };

    /**
     * Both directions are KEEP and the numeric arguments are zero; the two flags are false then
     * true.
     */
    private String stopMoving() {
        String stopHandMoving = CommandBuilder.getInstance().buildDualFootMoveWithFlags(AppMessage.RobotAction.ActionDirection.KEEP,
                AppMessage.RobotAction.ActionDirection.KEEP, 0, 0, 0, 0, false, true);
        return stopHandMoving;
    }


    /**
     * A right turn is built from LEFT_FOOT with direction UP, and turnLeft mirrors it with
     * RIGHT_FOOT.
     */
    private String turnRight() {
        //小逗向右转
        String right = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                AppMessage.RobotAction.ActionType.LEFT_FOOT, 4, speed, false);
        return right;
    }

    private String turnLeft() {
        //小逗向左转
        String left = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                AppMessage.RobotAction.ActionType.RIGHT_FOOT, 4, speed, false);
        return left;
    }

    /**
     * Backward and forward differ only in direction, DOWN here and UP in initStatusLayout, with
     * the same 4 and speed.
     */
    private String moveBackward() {
        //小逗向后走
        String back = CommandBuilder.getInstance().buildFeetActionWithAvoid(AppMessage.RobotAction.ActionDirection.DOWN,
                4, speed, false);
        return back;
    }

    public String initStatusLayout() {
        //小逗向前走
        String forward = CommandBuilder.getInstance().buildFeetActionWithAvoid(AppMessage.RobotAction.ActionDirection.UP,
                4, speed, false);
        return forward;
    }

    /**
     * btn_definition toggles both choice buttons based on whether the high button is visible. Each
     * choice sends its change command, marks the definition as changing in CallManager and hides
     * the buttons; the colours update only when the matching change_definition message arrives.
     */
    @OnClick({R.id.ll_hung_up, R.id.ll_control_voice, R.id.btn_low_definition, R.id.btn_high_definition, R.id.btn_definition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_hung_up:
                //视频挂断
                createLoadingView();
                break;
            case R.id.ll_control_voice:
                //切换语音
                toggleVoice();
                break;
            case R.id.btn_definition:
                if (mBtnHighDefinition.getVisibility() == View.VISIBLE) {
                    hideDefinitionButtons();
                } else {
                    showDefinitionButtons();
                }
                break;
            case R.id.btn_low_definition:
                sendCommand("change_definition_low");
                CallManager.getInstance().setDefinitionChanging(true);
                hideDefinitionButtons();
                break;
            case R.id.btn_high_definition:
                hideDefinitionButtons();
                CallManager.getInstance().setDefinitionChanging(true);
                sendCommand("change_definition_high");
                break;
            default:
                break;
        }
    }

    /**
     * Loads the GIF through the application context into gifAnim and makes it visible.
     */
    private void showLoading() {
        gifAnim.setVisibility(View.VISIBLE);
        ImageLoader2.with(MyApplication.getContext())
                .asGif()
                .load(R.drawable.loading_anim)
                .into(gifAnim);
    }

    private void showDefinitionButtons() {
        mBtnLowDefinition.setVisibility(View.VISIBLE);
        mBtnHighDefinition.setVisibility(View.VISIBLE);
    }

    private void hideDefinitionButtons() {
        mBtnLowDefinition.setVisibility(View.GONE);
        mBtnHighDefinition.setVisibility(View.GONE);
    }

    /**
     * The label text holds the voice state: if it reads text_open_voice, voice is opened and the
     * label and icon switch to the close state, and the reverse otherwise.
     */
    private void toggleVoice() {
        if (mTvVoiceSwitch.getText().toString().equals(getString(R.string.text_open_voice))) {
            //开启语音
            CallManager.getInstance().openVoice();
            mTvVoiceSwitch.setText(getString(R.string.text_close_voice));
            mIvVoiceSwitch.setImageResource(R.drawable.home_avchat_icon_voice_open);
        } else {
            //关闭语音
            CallManager.getInstance().closeVoice();
            mTvVoiceSwitch.setText(getString(R.string.text_open_voice));
            mIvVoiceSwitch.setImageResource(R.drawable.home_avchat_icon_voice_close);
        }
    }

    @Override
    protected void onDestroy() {
        // Video is stopped before any view is removed.
        CallManager.getInstance().stopVideo();
        if (usePeerGineView) {
            if (videoPlayView != null) {
                mFlRemote.removeView(videoPlayView);
                // mFlRemote is nulled only after a view was removed, so a second removal cannot
                // happen.
                mFlRemote = null;
                videoPlayView = null;
            }
        } else {
            if (surfaceView != null) {
                mFlRemote.removeView(surfaceView);
                mFlRemote = null;
            }
        }
        // CallManager is released only when a surfaceView exists, which initView always creates.
        if (surfaceView != null) {
            c.a(surfaceView);
            surfaceView = null;
            CallManager.getInstance().release();
        }
        // The listener is cleared last, after release, so no further events reach this activity.
        CallManager.getInstance().setVideoListener(null);
        super.onDestroy();
    }

    /**
     * Open logs and returns a fixed 1234, while Close and Clean only log.
     */
    public pgDevVideoOut.OnCallback deviceCallback = new pgDevVideoOut.OnCallback() {
        @Override
        public int Open(int iDevNO) {
            Log.d("RenExter", "pgDevVideoOut.Open: iDevNO=" + iDevNO);
            return 1234;
        }

        @Override
        public void Close(int iDevID) {
            Log.d("RenExter", "pgDevVideoOut.Close: iDevID=" + iDevID);
        }

        @Override
        public void Image(int iDevID, byte[] data, int iFormat, int iWidth, int iHeight, int iStride,
                          int iRotate, int iTimes, int iScale, int iTail) {
            if (videoPlayView != null) {
                // Only format 0 frames are drawn; iWidth and iTail are not passed on.
                if (iFormat == 0) {
                    videoPlayView.drawFrame(data, iHeight, iStride, iRotate, iTimes, iScale);
                }
            }
        }

        @Override
        public void Clean(int iDevID) {
            Log.d("RenExter", "pgDevVideoOut.Clean: iDevID=" + iDevID);
        }
    };
}

/*
 * Runs a remote-control video call with a robot. It registers with the CallManager singleton for
 * call events and shows remote video in one of two ways: through a VideoPlayView fed frame by
 * frame from the pgDevVideoOut callback, or through a SurfaceView. Touches on four direction
 * buttons become movement command strings built by CommandBuilder and sent through CallManager: a
 * press sends a motion command, and a release or cancel sends a stop command. Definition choice
 * and voice on/off also go through CallManager, and finish() stops the video, detaches views and
 * releases CallManager before closing.
 */
package com.norvira.robotgameandroid.ui.home.view.avchat;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.helper.CallManager;
import com.norvira.robotgameandroid.helper.peergine.VideoPlayView;
import com.peergine.a.a.c;
import com.peergine.plugin.android.pgDevVideoOut;

public class VideoActivity extends BaseCompatActivity {

    /**
     * Current definition string read from CallManager; only "change_definition_high" and
     * "change_definition_low" change the button colours in refreshDefinitionButtons.
     */
    private String definition;

    @Override
    public int getLayoutId() {
        return R.layout.grid_view_item_album_select;
    }

    @Override
    public void initViews() {

    }

    @BindView(R.id.iv_del)
    ImageView mImageHangUp;
    @BindView(R.id.btn_down)
    Button mBtnDown;
    @BindView(R.id.btn_up)
    Button mBtnUp;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.fl_del_key_word)
    FrameLayout mFlRemote;
    @BindView(R.id.iv_status_empty_img)
    ImageView mIvVoiceSwitch;
    @BindView(R.id.tv_time)
    TextView mTvVoiceSwitch;
    @BindView(R.id.listMode)
    LinearLayout mLlControlVoice;
    @BindView(R.id.ll_album_info)
    LinearLayout mLlHungUp;
    @BindView(R.id.btn_definition)
    TextView mBtnDefinition;
    @BindView(R.id.btn_low_definition)
    TextView mBtnLowDefinition;
    @BindView(R.id.btn_high_definition)
    TextView mBtnHighDefinition;

    private SurfaceView surfaceView;


    /**
     * Speed argument passed with every forward, backward and turn command, while the stop command
     * sends 0 instead.
     */
    private int speed = 255;
    private VideoPlayView videoPlayView = null;
    /**
     * Selects the video path in both initData and finish: true renders through videoPlayView fed
     * by videoOutCallback, false adds surfaceView straight to mFlRemote; nothing in this class
     * changes it.
     */
    private boolean useVideoPlayView = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering first means Message events such as HANG_UP or change_definition are handled
        // by eventListener from this point on.
        CallManager.getInstance().setVideoListener(eventListener);
        surfaceView = c.a("view0");

        // Seeds the highlight from CallManager's current state; later changes arrive as
        // change_definition messages handled in eventListener.
        definition = CallManager.getInstance().getDefinition();
        refreshDefinitionButtons();

        if (useVideoPlayView) {
            // The callback is installed before videoPlayView exists; Image() drops frames while
            // the field is still null.
            pgDevVideoOut.SetCallback(videoOutCallback);
            videoPlayView = new VideoPlayView(VideoActivity.this);
            mFlRemote.addView(videoPlayView);
            videoPlayView.setVisibility(View.VISIBLE);

        }else {
            mFlRemote.addView(surfaceView);
            surfaceView.setVisibility(View.VISIBLE);
        }

        // Both branches hand surfaceView to CallManager, even when the VideoPlayView path leaves
        // it unattached to mFlRemote.
        CallManager.getInstance().setDeviceId(0);
        CallManager.getInstance().setSurfaceView(surfaceView);

        // All four buttons share touchListener, which tells them apart by view identity.
        mBtnDown.setOnTouchListener(touchListener);
        mBtnUp.setOnTouchListener(touchListener);
        mBtnRight.setOnTouchListener(touchListener);
        mBtnLeft.setOnTouchListener(touchListener);
    }

    /**
     * 通话事件回调监听器
     */
    private CallManager.VideoEventListener eventListener = new CallManager.VideoEventListener() {
        @Override
        public void onEvent(String sAct, String sData, String sCapID) {
            VideoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });


            LogUtils2.log("VideoActivity", "event() sAct == "+sAct+"， sData == "+sData+"， sCapID == "+sCapID);

            if ("Message".equals(sAct)) {

                if ("HANG_UP".equals(sData)) {
                    ToastUtils.show("机器人已挂断");
                    // hangUp() leads to finish(), which removes views, so it is posted through the
                    // application Handler rather than run inside the callback.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            hangUp();
                        }
                    });
                }

                if (TextUtils.isEmpty(sData)) {
                    return;
                }

                // For example, sData "change_definition_high" matches here, but the value applied
                // is whatever CallManager.getDefinition() returns, not sData itself.
                if (sData.startsWith("change_definition")) {
                    definition = CallManager.getInstance().getDefinition();
                    refreshDefinitionButtons();
                }
            }
        }
    };


    /**
     * 弹出提示信息
     * */
    private Handler toastHandler = new Handler() {
        // Only what == 2 shows a toast of the String in message.obj; any other what is ignored.
        public void handleMessage(Message message) {
            switch (message.what) {
                case 2: // 吐出信息
                    String callMsg = (String) message.obj;
                    LogUtils2.log("VideoActivity", "handleMessage() TOAST_MSG callMsg == " + callMsg);
                    Toast.makeText(context, callMsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Highlights the selected option in colorPrimary and the other in white; any other value,
     * including null, leaves both colours as they were.
     */
    private void refreshDefinitionButtons() {
        if ("change_definition_high".equals(definition)) {
            mBtnHighDefinition.setTextColor(getResources().getColor(R.color.colorPrimary));
            mBtnLowDefinition.setTextColor(Color.WHITE);
        } else if ("change_definition_low".equals(definition)) {
            mBtnHighDefinition.setTextColor(Color.WHITE);
            mBtnLowDefinition.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            String command = null;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                toastHandler.removeMessages(0);
                if (v == mBtnUp) {
                    command = buildForwardCommand();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向前走");
                } else if (v == mBtnDown) {
                    command = buildBackwardCommand();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向后走");
                } else if (v == mBtnLeft) {
                    command = buildTurnLeftCommand();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向左转");
                } else {
                    command = buildTurnRightCommand();
                    LogUtils2.log("VideoActivity", "onTouch() 小逗向右转");
                }

                dispatchCommand(command);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                command = buildStopCommand();

                dispatchCommand(command);
            }

            return false;
        }
    };


    private void hangUp() {
        finish();
    }

    @Override
    public void finish() {
        // Video is stopped first, then the display view is detached from mFlRemote for whichever
        // path initData took.
        CallManager.getInstance().stopVideo();
        if (useVideoPlayView) {
            if (videoPlayView != null){
                mFlRemote.removeView(videoPlayView);
                mFlRemote = null;
                videoPlayView = null;
            }
        }else {
            if (surfaceView != null){
                mFlRemote.removeView(surfaceView);
                mFlRemote = null;
            }
        }
        // surfaceView exists on both paths, so this cleanup and CallManager.release() run whatever
        // useVideoPlayView is; nulling the field stops a second finish() from repeating them.
        if (surfaceView != null){
            com.peergine.a.a.c.a(surfaceView);
            surfaceView = null;
            CallManager.getInstance().release();
        }

        super.finish();
    }

    /**
     * Single route for movement commands; it and sendToAvChat only forward the string to
     * CallManager.sendCommand().
     */
    private void dispatchCommand(String command) {
        sendToAvChat(command);
    }

    private void sendToAvChat(String command) {
        CallManager.getInstance().sendCommand(command);
    }

    private String buildStopCommand() {
        // Stop keeps both feet at KEEP with every numeric argument 0, and passes two trailing
        // flags where the move commands pass a single false.
        String command = CommandBuilder.getInstance().buildDualFootMoveWithFlags(AppMessage.RobotAction.ActionDirection.KEEP
                , AppMessage.RobotAction.ActionDirection.KEEP
                , 0
                , 0
                , 0
                , 0, false, true);
        return command;
    }

    private String buildTurnRightCommand() {
        // Turning right moves only the left foot in direction UP, while buildTurnLeftCommand moves
        // only the right foot; both pass the same 4 and speed.
        String command = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP
                , AppMessage.RobotAction.ActionType.LEFT_FOOT
                , 4
                , speed, false);
        return command;
    }

    private String buildTurnLeftCommand() {
        String command = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP
                , AppMessage.RobotAction.ActionType.RIGHT_FOOT
                , 4
                , speed, false);
        return command;
    }

    private String buildBackwardCommand() {
        // Backward and forward differ only in direction, DOWN versus UP; both move both feet
        // through buildFeetActionWithAvoid.
        String command = CommandBuilder.getInstance().buildFeetActionWithAvoid(AppMessage.RobotAction.ActionDirection.DOWN
                , 4
                , speed, false);
        return command;
    }

    public String buildForwardCommand() {
        String command = CommandBuilder.getInstance().buildFeetActionWithAvoid(AppMessage.RobotAction.ActionDirection.UP
                , 4
                , speed, false);
        return command;
    }

    @OnClick({R.id.btn_definition, R.id.btn_high_definition, R.id.btn_low_definition, R.id.listMode, R.id.ll_album_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_definition:
                if (mBtnHighDefinition.getVisibility() == View.VISIBLE) {
                    hideDefinitionOptions();
                } else {
                    showDefinitionOptions();
                }
                break;
            case R.id.btn_low_definition:
                CallManager.getInstance().sendCommand("change_definition_low");
                CallManager.getInstance().setDefinitionChanging(true);
                hideDefinitionOptions();
                break;
            case R.id.btn_high_definition:
                hideDefinitionOptions();
                CallManager.getInstance().setDefinitionChanging(true);
                CallManager.getInstance().sendCommand("change_definition_high");
                break;
            case R.id.ll_album_info:
                hangUp();
                break;
            case R.id.listMode:
                toggleVoiceSwitch();
                break;
        }
    }

    private void showDefinitionOptions() {
        mBtnLowDefinition.setVisibility(View.VISIBLE);
        mBtnHighDefinition.setVisibility(View.VISIBLE);
    }

    private void hideDefinitionOptions() {
        mBtnLowDefinition.setVisibility(View.GONE);
        mBtnHighDefinition.setVisibility(View.GONE);
    }

    private void toggleVoiceSwitch() {
        // The label text doubles as the on/off state: while it shows
        // text_game_desc_remote_control, voice is opened and the label switches to takePhoto;
        // otherwise voice is closed and the label is restored.
        if (mTvVoiceSwitch.getText().toString().equals(getString(R.string.text_game_desc_remote_control))) {
            CallManager.getInstance().openVoice();

            mTvVoiceSwitch.setText(getString(R.string.takePhoto));
            mIvVoiceSwitch.setImageResource(R.drawable.googleg_disabled_color_18);
        } else {
            CallManager.getInstance().closeVoice();
            mTvVoiceSwitch.setText(getString(R.string.text_game_desc_remote_control));
            mIvVoiceSwitch.setImageResource(R.drawable.game_train_orange_bg);
        }
    }


    /**
     * Installed by initData on the VideoPlayView path; Image() draws frames into videoPlayView,
     * while Open, Close and Clean only log.
     */
    public pgDevVideoOut.OnCallback videoOutCallback = new pgDevVideoOut.OnCallback() {

        public int Open(int iDevNO) {
            Log.d("RenExter", "pgDevVideoOut.Open: iDevNO=" + iDevNO);
            return 1234;
        }

        public void Close(int iDevID) {
            Log.d("RenExter", "pgDevVideoOut.Close: iDevID=" + iDevID);
        }

        public void Image(int iDevID, byte[] pbyData,
                          int iChannels, int iWidth, int iHeight, int iStride,
                          int iCodec, int iFrmType, int iPTS, int iTimeDelta) {
            // Reading the field once means the null check and the draw use the same reference even
            // if finish() clears the field meanwhile; only frames with iChannels 0 are drawn.
            VideoPlayView playView = videoPlayView;
            if ((playView != null) && (iChannels == 0)){
                playView.drawFrame(pbyData, iHeight, iStride, iCodec, iFrmType, iPTS);
            }
        }

        public void Clean(int iDevID) {
            Log.d("RenExter", "pgDevVideoOut.Clean: iDevID=" + iDevID);
        }
    };
}

/*
 * Runs the live video session with the robot through the shared RobotCallController. initData puts
 * the remote video into fl_remote, either as a VideoPlayView fed by pgDevVideoOut frame callbacks
 * or as the SurfaceView itself. It also registers a listener for robot messages. A direction
 * button sends a movement command while held and a keep-still command on release. The definition
 * buttons send change requests, and the highlighted option is repainted when a change_definition
 * message comes back. EventBus is registered from onStart to onStop for loading events. onDestroy
 * stops the video, detaches the callback and views, disconnects, and clears the listener.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.robot;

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

import com.norvira.message.AppMessage.RobotAction.ActionDirection;
import com.norvira.message.AppMessage.RobotAction.ActionType;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.protocol.message.MessageEncoder;
import com.norvira.robotgameandroid.helper.peergine.VideoPlayView;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.peergine.a.a.c;
import com.peergine.plugin.android.pgDevVideoOut;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音视频聊天界面
 *
 */
public class VideoActivity extends BaseCompatActivity {

  @BindView(R.id.btn_definition)
  TextView mBtnDefinition;
  @BindView(R.id.btn_high_definition)
  TextView mBtnHighDefinition;
  @BindView(R.id.btn_low_definition)
  TextView mBtnLowDefinition;

  @BindView(R.id.fl_remote)
  FrameLayout mFlRemote;
  @BindView(R.id.ll_control_voice)
  LinearLayout mLlControlVoice;
  @BindView(R.id.iv_voice_switch)
  ImageView mIvVoiceSwitch;
  @BindView(R.id.tv_voice_switch)
  TextView mTvVoiceSwitch;
  @BindView(R.id.ll_hung_up)
  LinearLayout mLlHungUp;
  @BindView(R.id.image_hangUp)
  ImageView mImageHangUp;
  @BindView(R.id.btn_left)
  Button mBtnLeft;
  @BindView(R.id.btn_right)
  Button mBtnRight;
  @BindView(R.id.btn_up)
  Button mBtnUp;
  @BindView(R.id.btn_down)
  Button mBtnDown;
  private SurfaceView videoView;
  /**
   * Passed as the speed argument of the four movement commands; the keep-still command passes 0
   * instead.
   */
  private int moveSpeed = 255;
  /**
   * Holds the controller's definition string; only "change_definition_high" and
   * "change_definition_low" change the button colors, and any other value leaves them as they are.
   */
  private String currentDefinition;
  private VideoPlayView playView = null;

  /**
   * Chooses between rendering frames into playView through the pgDevVideoOut callback (true) and
   * adding the SurfaceView itself to fl_remote (false); initData and onDestroy branch on it the
   * same way.
   */
  private boolean useCustomPlayer = true;

  private RobotCallController.VideoEventListener robotEventListener = new RobotCallController.VideoEventListener() {
    @Override
    public void onEvent(final String sAct, final String sData, String capID) {
      LogUtils.log("VideoActivity", "event() sAct == " + sAct + "， sData == " + sData + "， sCapID == " + capID);
      if ("Message".equals(sAct)) {
        // A HANG_UP message only finishes the activity, and it does so on the main handler;
        // stopping the video and disconnecting are left to onDestroy.
        if ("HANG_UP".equals(sData)) {
          ToastUtils.show("机器人已挂断");
          MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
              hangUp();
            }
          });
        }
        // Guards the startsWith check below against null or empty data.
        if(TextUtils.isEmpty(sData)){
          return;
        }

        // The suffix of sData is not parsed; the definition is read back from the controller. For
        // example, "change_definition_low" highlights the low option only if getDefinition()
        // returns that same string.
        if (sData.startsWith("change_definition")) {
          currentDefinition = RobotCallController.getInstance().getDefinition();
          updateDefinitionColors();
        }
      }
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.skill_fragment_avchat_video;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    RobotCallController.getInstance().setEventListener(robotEventListener);
    // This view is obtained even when the custom player is used; it is still handed to the
    // controller through setVideoView and released in onDestroy.
    videoView = c.a("view0");
    currentDefinition = RobotCallController.getInstance().getDefinition();
    if (useCustomPlayer) {
      // The frame callback is set before playView is created, and Image checks playView for null,
      // so frames that arrive earlier are dropped.
      pgDevVideoOut.SetCallback(videoOutCallback);
      playView = new VideoPlayView(this);
      mFlRemote.addView(playView);
      playView.setVisibility(View.VISIBLE);
    } else {
      mFlRemote.addView(videoView);
      videoView.setVisibility(View.VISIBLE);
    }

    RobotCallController.getInstance().setVideoMode(0);
    RobotCallController.getInstance().setVideoView(videoView);
    updateDefinitionColors();
    // All four direction buttons share one listener, which tells them apart by comparing the
    // touched view with each button field.
    mBtnDown.setOnTouchListener(directionTouchListener);
    mBtnUp.setOnTouchListener(directionTouchListener);
    mBtnRight.setOnTouchListener(directionTouchListener);
    mBtnLeft.setOnTouchListener(directionTouchListener);
  }

  /**
   * 更新控制按钮状态
   */
  private void updateDefinitionColors() {
    // The chosen option gets the primary color and the other turns white; with neither value
    // stored, the colors from the layout stay.
    if ("change_definition_high".equals(currentDefinition)) {
      mBtnHighDefinition.setTextColor(getResources().getColor(R.color.colorPrimary));
      mBtnLowDefinition.setTextColor(Color.WHITE);
    } else if ("change_definition_low".equals(currentDefinition)) {
      mBtnHighDefinition.setTextColor(Color.WHITE);
      mBtnLowDefinition.setTextColor(getResources().getColor(R.color.colorPrimary));
    }
  }

  /**
   * 小逗挂断
   */
  private void hangUp() {
    // Hanging up only finishes the activity; stopping the video and disconnecting happen in
    // onDestroy.
    finish();
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public void initListener() {
  }

  private View.OnTouchListener directionTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      String command;
      // A command is sent once on ACTION_DOWN and keep-still on ACTION_UP or ACTION_CANCEL, so the
      // robot moves only while a button is held; ACTION_MOVE sends nothing. Returning false leaves
      // the event to the button's normal handling.
      if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        command = keepStillCommand();
        dispatchAction(command);
      } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (v == mBtnUp) {
          command = moveForwardCommand();
          LogUtils.log("VideoActivity", "onTouch() 小逗向前走");
        } else if (v == mBtnDown) {
          command = moveBackwardCommand();
          LogUtils.log("VideoActivity", "onTouch() 小逗向后走");
        } else if (v == mBtnLeft) {
          command = turnLeftCommand();
          LogUtils.log("VideoActivity", "onTouch() 小逗向左转");
        } else {
          command = turnRightCommand();
          LogUtils.log("VideoActivity", "onTouch() 小逗向右转");
        }
        dispatchAction(command);
      }
      return false;
    }
  };


  private void dispatchAction(String command) {
    sendToRobot(command);
  }


  private void sendToRobot(String command) {
    RobotCallController.getInstance().sendMessage(command);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop keeps the pair balanced, since EventBus
    // throws if the same subscriber registers twice.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMsg msg) {

    // event 5028: show or hide the loading state depending on the controller
    if (5028 == msg.getMsgId()) {
      if (RobotCallController.getInstance().isLoading()) {
        showLoading("");
      } else {
        hideLoading();
      }
    }
  }

  private String keepStillCommand() {
    return MessageEncoder.getInstance()
        .buildDualDirectionAction(ActionDirection.KEEP, ActionDirection.KEEP, 0, 0, 0, 0, false, true);
  }

  /**
   * A right turn is built from the LEFT_FOOT action type with direction UP, and turnLeftCommand
   * mirrors it with RIGHT_FOOT.
   */
  private String turnRightCommand() {
    return MessageEncoder.getInstance()
        .buildTypedAction(ActionDirection.UP, ActionType.LEFT_FOOT, 4, moveSpeed, false);
  }

  private String turnLeftCommand() {
    return MessageEncoder.getInstance()
        .buildTypedAction(ActionDirection.UP, ActionType.RIGHT_FOOT, 4, moveSpeed, false);
  }

  private String moveBackwardCommand() {
    return MessageEncoder.getInstance().buildDirectionAction(ActionDirection.DOWN, 4, moveSpeed, false);
  }

  public String moveForwardCommand() {

    return MessageEncoder.getInstance().buildDirectionAction(ActionDirection.UP, 4, moveSpeed, false);
  }

  @OnClick({
      R.id.btn_definition,
      R.id.btn_low_definition,
      R.id.btn_high_definition,
      R.id.ll_hung_up,
      R.id.ll_control_voice
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_definition:
        // The visibility of the high option decides the toggle; both options are always shown and
        // hidden together.
        if (mBtnHighDefinition.getVisibility() == View.VISIBLE) {
          hideDefinitionOptions();
        } else {
          showDefinitionOptions();
        }
        break;
      case R.id.btn_high_definition:
        hideDefinitionOptions();
        // This branch does not change the highlight; updateDefinitionColors runs only when the
        // robot answers with a change_definition message.
        RobotCallController.getInstance().setDefinitionChanged(true);
        RobotCallController.getInstance().sendMessage("change_definition_high");
        break;
      case R.id.btn_low_definition:
        RobotCallController.getInstance().sendMessage("change_definition_low");
        RobotCallController.getInstance().setDefinitionChanged(true);
        hideDefinitionOptions();
        break;
      case R.id.ll_control_voice:
        toggleVoice();
        break;
      case R.id.ll_hung_up:
        hangUp();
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

  private void toggleVoice() {
    // The label text serves as the voice state: if it reads the open-voice string, voice is opened
    // and the label flips to close-voice. Any other text takes the close branch.
    if (mTvVoiceSwitch.getText().toString().equals(getString(R.string.text_open_voice))) {
      RobotCallController.getInstance().openVoice();
      mTvVoiceSwitch.setText(getString(R.string.text_close_voice));
      mIvVoiceSwitch.setImageResource(R.drawable.home_avchat_icon_voice_open);
    } else {
      RobotCallController.getInstance().closeVoice();
      mTvVoiceSwitch.setText(getString(R.string.text_open_voice));
      mIvVoiceSwitch.setImageResource(R.drawable.home_avchat_icon_voice_close);
    }
  }

  public pgDevVideoOut.OnCallback videoOutCallback = new pgDevVideoOut.OnCallback() {
    public int Open(int iDevNO) { //--- Open
      Log.d("RenExter", "pgDevVideoOut.Open: iDevNO=" + iDevNO);
      return 1234;
    }

    public void Close(int iDevID) { //--- Close
      Log.d("RenExter", "pgDevVideoOut.Close: iDevID=" + iDevID);
    }

    public void Image(int iDevID, byte[] sData, int iFormat, int iCodec, int iVideoWidth, int iVideoHeight, int iOffsetX, int iOffsetY, int iRenderWidth, int iRenderHeight) { //--- Image
      // Only frames with format 0 are drawn; other formats are dropped, as is every frame after
      // onDestroy has cleared playView.
      if (playView != null && iFormat == 0) {
        playView.renderFrame(sData, iVideoWidth, iVideoHeight, iOffsetX, iOffsetY, iRenderWidth);
      }
    }

    public void Clean(int iDevID) { //--- Clean
      Log.d("RenExter", "pgDevVideoOut.Clean: iDevID=" + iDevID);
    }
  };


  @Override
  protected void onDestroy() {

    // The video is stopped before the callback is cleared and playView is released, so no frame is
    // drawn into a removed view.
    RobotCallController.getInstance().stopVideo();

    if (useCustomPlayer) {
      pgDevVideoOut.SetCallback(null);
      if (playView != null) {
        mFlRemote.removeView(playView);
        mFlRemote = null;
        playView = null;

      }
    } else {
      if (videoView != null) {
        mFlRemote.removeView(videoView);
        mFlRemote = null;
      }
    }


    // The controller is disconnected only when initData obtained a SurfaceView.
    if (videoView != null) {
      c.a(videoView);
      videoView = null;
      RobotCallController.getInstance().disconnect();
    }

    // The cast picks the VideoEventListener overload; this activity's listener is cleared after
    // everything else is torn down.
    RobotCallController.getInstance().setEventListener((RobotCallController.VideoEventListener) null);

    super.onDestroy();
  }
}

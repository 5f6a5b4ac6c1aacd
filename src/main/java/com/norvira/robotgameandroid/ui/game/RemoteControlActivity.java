/*
 * Drives the robot from four hold-to-move buttons over the connector obtained from RobotManager.
 * Each touch listener records its button in remoteState, disables the opposite button and sends a
 * command chosen from the buttons currently held. On release it sends the command for whatever is
 * still held, or else a stop. TimeoutHandler sends more stops: a one-second delayed stop queued
 * once every button is up, and a poll, started in onResume, that sends a stop each second while
 * nothing is held and the link is connected. A speed level from 3 to 7, kept in AppPreferences,
 * picks the speed-bar icon and goes into every move command.
 */
package com.norvira.robotgameandroid.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.game.RemoteButton;
import com.norvira.robotgameandroid.storage.ActionLogUtil;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteControlActivity extends BaseCompatActivity {

  @BindView(R.id.backBtn) Button backButton;
  @BindView(R.id.forwardBtn) Button forwardButton;
  @BindView(R.id.leftBtn) Button leftButton;
  @BindView(R.id.rightBtn) Button rightButton;
  @BindView(R.id.speedBar) ImageView progressBar;

  @BindView(R.id.fl_back) FrameLayout mFlBack;
  @BindView(R.id.btn_two_wheel) TextView mBtnTwoWheel;
  @BindView(R.id.btn_three_wheel) TextView mBtnThreeWheel;
  @BindView(R.id.et_unit) EditText mEtUnit;

  @BindView(R.id.btn_speed_minus)Button mBtnSpeedMinus;
  @BindView(R.id.btn_speed_plus)Button mBtnSpeedPlus;

  /**
   * Press flags for the four direction buttons, written only by the touch listeners and read by
   * the stop scheduling and by the handler's poll. The object is created in initView before any of
   * those can run.
   */
  private RemoteButton remoteState;
  private BleConnector robotLink ;

  @BindView(R.id.ll_factory) LinearLayout mLlFactory;

  /**
   * Replaced in initView by the saved level and kept between 3 and 7 by the speed buttons.
   * speedBarIcons is indexed by speedLevel - 3, so level 7 picks index 4, and a saved value
   * outside 3..7 would throw in initControls.
   */
  private int speedLevel = 5;
  // Speed levels 3..7 map to these icons
  private int[] speedBarIcons = new int[]{
      R.drawable.game_img_speed_bar_1,
      R.drawable.game_img_speed_bar_2,
      R.drawable.game_img_speed_bar_3,
      R.drawable.game_img_speed_bar_4,
      R.drawable.game_img_speed_bar_5
  };

  /**
   * Passed as both value arguments of every move and turn command; only stopMoving sends zeros.
   */
  private int speedValue = 255;
  /**
   * Holds only a weak reference back to this activity, so delayed messages do not keep a closed
   * screen in memory.
   */
  private Handler handler = new TimeoutHandler(this);

  public static void start(Context context) {
    Intent intent = new Intent(context, RemoteControlActivity.class);
    ActionLogUtil.reportAction("remote-control", "");
    context.startActivity(intent);
  }

  /**
   * The order matters: remoteState exists before the listeners are set, and speedLevel is read
   * before initControls uses it to choose the icon. The scan screen is launched last, on top of
   * this one.
   */
  @Override
  protected void initView(Bundle savedInstanceState) {
    EventBus.getDefault().register(this);
    remoteState = new RemoteButton();
    initStatusLayout();
    speedLevel = AppPreferences.getActionSpeed();
    initControls();
    robotLink = RobotManager.getConnector();
    createLoadingView();
  }

  private void initStatusLayout() {
    mLlFactory.setVisibility(View.GONE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    LogUtils2.info("RemoteControlActivity", "onResume()");
    // The poll runs while the screen is in front: it starts here and onPause removes it.
    handler.sendEmptyMessageDelayed(MSG_CHECK_IS_PRESSED, 1000);
    // Each return to the screen puts the robot back in three-wheel mode, but only when the link is
    // up.
    if(robotLink.isConnected()) robotLink.send(CommandBuilder.getInstance().buildMotionThreeWheel());
  }

  /**
   * Pending poll and stop messages are removed so the handler sends nothing while the screen is
   * away. The queue is cleared before the stops are sent, so those stops are not dropped along
   * with the queued moves.
   */
  @Override
  public void onPause() {
    super.onPause();
    handler.removeMessages(MSG_CHECK_IS_PRESSED);
    handler.removeMessages(MSG_STOP_ACTION);
    robotLink.clearQueue();
    if(RobotManager.getConnector().isConnected()){
      stopMoving();
      stopMoving();
      stopMoving();
    }

  }

  private void initControls() {
    forwardButton.setOnTouchListener(forwardTouchListener);
    backButton.setOnTouchListener(backwardTouchListener);
    leftButton.setOnTouchListener(leftTouchListener);
    rightButton.setOnTouchListener(rightTouchListener);
    progressBar = (ImageView) findViewById(R.id.speedBar);
    progressBar.setImageResource(speedBarIcons[speedLevel - 3]);
  }

  private void createLoadingView() {
    ScanActivity.launch(this);
  }

  /**
   * Both feet move down with a gap of 4 between their levels. Up to level 5 the first foot gets
   * speedLevel + 4; above 5 the second foot gets speedLevel - 4. Level 4 gives 8 and 4 and level 7
   * gives 7 and 3, so the higher value peaks at 9, at level 5.
   */
  private void moveBackwardRight() {
    String robotAction = "";
    if (speedLevel <= 5) {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN, AppMessage.RobotAction.ActionDirection.DOWN,
              speedLevel + 4, speedLevel, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "左前，当前速度<= 5" + speedLevel);
    } else {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN, AppMessage.RobotAction.ActionDirection.DOWN,
              speedLevel, speedLevel - 4, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "左前，当前速度>5" + speedLevel);
    }
    robotLink.send(robotAction);
  }

  /**
   * Mirror of moveBackwardRight with the two levels swapped: level 4 gives 4 and 8, and level 6
   * gives 2 and 6.
   */
  private void moveBackwardLeft() {
    String robotAction = "";
    if (speedLevel <= 5) {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN, AppMessage.RobotAction.ActionDirection.DOWN,
              speedLevel, speedLevel + 4, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "左后，当前速度<= 5" + speedLevel);
    } else {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN, AppMessage.RobotAction.ActionDirection.DOWN,
              speedLevel - 4, speedLevel, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "左后，当前速度> 5" + speedLevel);
    }
    robotLink.send(robotAction);
  }

  private void moveBackward() {
    String robotAction = CommandBuilder.getInstance().
        buildFeetAction(AppMessage.RobotAction.ActionDirection.DOWN, speedLevel, speedValue);
    robotLink.send(robotAction);
  }

  /**
   * Both directions KEEP, with zero levels and zero values. This is sent on release, by the
   * delayed stop, by the poll and on pause.
   */
  private void stopMoving() {
    LogUtils2.info("RemoteControlActivity", "停止" + speedLevel);
    String robotAction = CommandBuilder.getInstance().buildDualFootMove(AppMessage.RobotAction.ActionDirection.KEEP,
        AppMessage.RobotAction.ActionDirection.KEEP, 0, 0, 0, 0);
    robotLink.send(robotAction);
  }

  private void moveForward() {
    LogUtils2.info("RemoteControlActivity", "直走" + speedLevel);
    String robotAction = CommandBuilder.getInstance().
        buildFeetAction(AppMessage.RobotAction.ActionDirection.UP, speedLevel, speedValue);
    robotLink.send(robotAction);
  }

  /**
   * Same level pairs as moveBackwardLeft but in the up direction; moveForwardRight likewise pairs
   * with moveBackwardRight.
   */
  private void moveForwardLeft() {
    String robotAction = "";
    if (speedLevel <= 5) {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionDirection.UP,
              speedLevel, speedLevel + 4, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "左前，当前速度<= 5" + speedLevel);
    } else {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionDirection.UP,
              speedLevel - 4, speedLevel, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "左前，当前速度>5" + speedLevel);
    }
    robotLink.send(robotAction);
  }

  /**
   * The action type names the foot opposite the turn: RIGHT_FOOT here, LEFT_FOOT in turnRight.
   */
  private void turnLeft() {
    LogUtils2.info("RemoteControlActivity", "左转()" + speedLevel);
    String robotAction = CommandBuilder.getInstance().
        buildTypedAction(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionType.RIGHT_FOOT,
            speedLevel, speedValue, false);
    robotLink.send(robotAction);
  }

  private void turnRight() {
    LogUtils2.info("RemoteControlActivity", "右转" + speedLevel);
    String robotAction = CommandBuilder.getInstance().
        buildTypedAction(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionType.LEFT_FOOT,
            speedLevel, speedValue, false);
    robotLink.send(robotAction);
  }

  private void moveForwardRight() {
    String robotAction = "";
    if (speedLevel <= 5) {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionDirection.UP,
              speedLevel + 4, speedLevel, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "右前，当前速度<= 5" + speedLevel);
    } else {
      robotAction = CommandBuilder.getInstance().
          buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionDirection.UP,
              speedLevel, speedLevel - 4, speedValue, speedValue);
      LogUtils2.info("RemoteControlActivity", "右前，当前速度> 5" + speedLevel);
    }
    robotLink.send(robotAction);
  }

  /**
   * On press, the forward flag is set and back is disabled so the two cannot combine, and a held
   * left or right button turns the move into a diagonal. On release or cancel, a side button still
   * held falls back to a plain turn, otherwise a stop is sent. Once all buttons are up, a delayed
   * stop is queued.
   */
  View.OnTouchListener forwardTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        remoteState.setForwardPressed(true);
        backButton.setEnabled(false);
        if (leftButton.isPressed()) {
          moveForwardLeft();
        } else if (rightButton.isPressed()) {
          moveForwardRight();
        } else {
          moveForward();
        }
        cancelScheduledStop();
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        remoteState.setForwardPressed(false);
        backButton.setEnabled(true);
        if (leftButton.isPressed()) {
          turnLeft();
        } else if (rightButton.isPressed()) {
          turnRight();
        } else {
          stopMoving();
        }
        scheduleStopIfIdle();
      }
      // Returning false leaves the event to the button itself, which keeps its pressed state
      // current; the other listeners read that state through isPressed().
      return false;
    }
  };

  /**
   * Same scheme as the forward listener in the down direction, disabling forward while held.
   */
  View.OnTouchListener backwardTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        remoteState.setBackwardPressed(true);
        forwardButton.setEnabled(false);
        if (leftButton.isPressed()) {
          moveBackwardLeft();
        } else if (rightButton.isPressed()) {
          moveBackwardRight();
        } else {
          moveBackward();
        }
        cancelScheduledStop();
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        remoteState.setBackwardPressed(false);
        forwardButton.setEnabled(true);
        if (leftButton.isPressed()) {
          turnLeft();
        } else if (rightButton.isPressed()) {
          turnRight();
        } else {
          stopMoving();
        }
        scheduleStopIfIdle();
      }
      return false;
    }
  };

  /**
   * Left is paired against right. Releasing left while forward or back is still held returns to
   * the straight move instead of stopping.
   */
  View.OnTouchListener leftTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        remoteState.setLeftPressed(true);
        rightButton.setEnabled(false);
        if (forwardButton.isPressed()) {
          moveForwardLeft();
        } else if (backButton.isPressed()) {
          moveBackwardLeft();
        } else {
          turnLeft();
        }
        cancelScheduledStop();
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        remoteState.setLeftPressed(false);
        rightButton.setEnabled(true);
        if (forwardButton.isPressed()) {
          moveForward();
        } else if (backButton.isPressed()) {
          moveBackward();
        } else {
          stopMoving();
        }
        scheduleStopIfIdle();
      }
      return false;
    }
  };

  /**
   * Mirror of the left listener with the sides swapped.
   */
  View.OnTouchListener rightTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        remoteState.setRightPressed(true);
        leftButton.setEnabled(false);
        if (forwardButton.isPressed()) {
          moveForwardRight();
        } else if (backButton.isPressed()) {
          moveBackwardRight();
        } else {
          turnRight();
        }
        cancelScheduledStop();
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        remoteState.setRightPressed(false);
        leftButton.setEnabled(true);
        if (forwardButton.isPressed()) {
          moveForward();
        } else if (backButton.isPressed()) {
          moveBackward();
        } else {
          stopMoving();
        }
        scheduleStopIfIdle();
      }
      return false;
    }
  };

  @Override
  protected void onDestroy() {
    // Leaves the robot in three-wheel mode, then drops every pending handler message, since a null
    // token matches all of them.
    if(robotLink.isConnected()) robotLink.send(CommandBuilder.getInstance().buildMotionThreeWheel());
    handler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMsg event) {
    if (event.getMsgId() == 5026) {
      Toast.makeText(this,
          "收到视频通话，即将退出当前页面", Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick({R.id.btn_speed_minus, R.id.btn_speed_plus})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_speed_minus:
        speedLevel--;
        if (speedLevel < 3) speedLevel = 3;
        progressBar.setImageResource(speedBarIcons[speedLevel - 3]);
        AppPreferences.setActionSpeed(speedLevel);
        LogUtils2.info("RemoteControlActivity", "当前速度()" + speedLevel);
        break;
      case R.id.btn_speed_plus:
        speedLevel++;
        if(speedLevel > 7) speedLevel = 7;
        progressBar.setImageResource(speedBarIcons[speedLevel - 3]);
        AppPreferences.setActionSpeed(speedLevel);
        LogUtils2.info("RemoteControlActivity", "当前速度()" + speedLevel);
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.fl_back)
  public void onViewClicked() {
    finish();
  }

  @OnClick({R.id.btn_two_wheel, R.id.btn_three_wheel})
  public void switchMode(View view) {
    switch (view.getId()) {
      case R.id.btn_two_wheel:
        robotLink.send(CommandBuilder.getInstance().buildMotionTwoWheel());
        break;
      case R.id.btn_three_wheel:
        robotLink.send(CommandBuilder.getInstance().buildMotionThreeWheel());
        break;
      default:
        break;
    }
  }

  // Once no direction button is held, stop the robot after a short delay
  private void scheduleStopIfIdle() {
    RemoteButton btn = remoteState;
    if (!btn.isBackwardPressed() && !btn.isForwardPressed()
        && !btn.isLeftPressed() && !btn.isRightPressed()) {
      // Removing the earlier stop first keeps only one pending, timed from the latest release. A
      // release at 0 ms and another at 400 ms give a stop at 1400 ms.
      handler.removeMessages(MSG_STOP_ACTION);
      handler.sendEmptyMessageDelayed(MSG_STOP_ACTION, IDLE_STATE_DURATION);
    }
  }

  /**
   * Called right after a listener sets its flag, so the check passes and any stop queued by an
   * earlier release is dropped. Without it, a quick re-press would be cut off when that stop
   * fired.
   */
  private void cancelScheduledStop() {
    RemoteButton btn = remoteState;
    if (btn.isBackwardPressed() || btn.isForwardPressed()
        || btn.isLeftPressed() || btn.isRightPressed()) {
      handler.removeMessages(MSG_STOP_ACTION);
    }
  }

  private static final int MSG_CHECK_IS_PRESSED = 9527;
  private static final int MSG_STOP_ACTION = 9528;

  /**
   * Delay in milliseconds from the last release to the automatic stop.
   */
  private static final int IDLE_STATE_DURATION = 1000;

  // Periodically checks the button state and sends the delayed stop command
  private static class TimeoutHandler extends Handler {

    private final WeakReference<RemoteControlActivity> activityRef;

    public TimeoutHandler(RemoteControlActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // The poll re-posts itself every 1000 ms, so it runs until onPause or onDestroy removes
        // it.
        case MSG_CHECK_IS_PRESSED:
          checkPressState();
          sendEmptyMessageDelayed(MSG_CHECK_IS_PRESSED, 1000);
          break;
        case MSG_STOP_ACTION:
          // Skipped once the activity is gone. Otherwise the queue is cleared first so no queued
          // move runs after the stop, and the stop is only sent while connected.
          if (activityRef.get() != null) {
            Log.v("blecom.client", "MSG_NO_PRESS_TIMEOUT, clean queue then stop !");
            RobotManager.getConnector().clearQueue();
            if(RobotManager.getConnector().isConnected()){
              activityRef.get().stopMoving();
            }
          }
          break;
        default:
          break;
      }
    }

    private void checkPressState() {
      // While any button is held nothing is sent; otherwise a connected link gets a stop each
      // second, even when the robot is already stopped.
      RemoteButton btn = activityRef.get().remoteState;
      if (btn.isBackwardPressed() || btn.isForwardPressed()
          || btn.isLeftPressed() || btn.isRightPressed()) {
        LogUtils2.debug("RemoteControlActivity","checkIsNeedStop 有按钮处于按下状态，无须管");
      } else if (activityRef.get().robotLink.isConnected()) {
        activityRef.get().stopMoving();
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.game_activity_remote_control;
  }
}

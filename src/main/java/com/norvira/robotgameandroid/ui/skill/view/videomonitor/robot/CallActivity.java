/*
 * Shows that the robot is being called while the call is set up on the shared RobotCallController.
 * initData, and onRestart again, run the same steps in order: init the controller, set this
 * listener, start the call, then queue a 30-second timeout. The controller's events drive the
 * rest. Connect sends "ringing", Offline disconnects and finishes two seconds later, and a
 * "display_video" message opens VideoActivity. onStop stops the controller, removes the listener
 * and clears the pending timeout, so a stopped screen never times out.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.robot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import java.lang.ref.WeakReference;

/**
 * 机器人正在呼叫页面
 *
 */
public class CallActivity extends BaseCompatActivity {

  @BindView(R.id.btn_hung_up)
  Button btnHungUp;
  /**
   * The handler holds the activity only weakly, so a delayed timeout message does not keep a
   * closed activity alive.
   */
  private Handler timeoutHandler = new TimeoutHandler(this);
  private RobotCallController robotController;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_call_pg;
  }

  @Override
  protected void initData(Bundle bundle) {

    // getInstance returns the single controller that VideoActivity also uses, so both screens
    // drive the same call.
    robotController = RobotCallController.getInstance();

    robotController.init();
    robotController.setEventListener(callListener);

    robotController.startCall();

    // 如果超过30秒还没收到消息则判断呼叫失败
    timeoutHandler.sendEmptyMessageDelayed(100, 30 * 1000);
  }

  @Override
  public void initListener() {

  }

  /**
   * The listener branches on the sAct string; any other action, or a Message whose data is not
   * "display_video", is only logged.
   */
  private RobotCallController.CallEventListener callListener = new RobotCallController.CallEventListener() {

    @Override
    public void onEvent(final String sAct, final String sData, final String capID) {
      LogUtils.log("CallActivity", "event() sAct == " + sAct + " sData == " + sData + "sCapID == " + capID);
      // Login results are only logged, and a failed login does not cancel the timeout, which still
      // ends the screen after 30 seconds.
      if ("Login".equals(sAct)) {
        if ("0".equals(sData)) {
          LogUtils.log("CallActivity", "Login success");
        } else {
          LogUtils.log("CallActivity", "Login failed, error=" + sData);
        }
      } else if ("Connect".equals(sAct)) {
        // 连接成功
        RobotCallController.getInstance().sendMessage("ringing");
      } else if ("Offline".equals(sAct)) {
        ToastUtils.show(getString(R.string.robot_offline));
        // The disconnect is posted at once and finish() 2000 ms later, so the offline toast shows
        // while the screen stays open for two more seconds.
        MyApplication.getHandler().post(new Runnable() {
          @Override
          public void run() {
            robotController.disconnect();
          }
        });
        MyApplication.getHandler().postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 2000);
      } else if ("Message".equals(sAct)) {
        if ("display_video".equals(sData)) {
          startActivity(VideoActivity.class);
          // Finishing here runs onStop, which removes this listener and clears the pending timeout
          // before VideoActivity takes over the controller.
          finish();
        }
      }
    }
  };

  @Override
  protected void onStop() {
    super.onStop();
    // Clearing all handler messages means a timeout queued before the screen was left cannot fire
    // later; onRestart queues a fresh one.
    robotController.stop();
    robotController.setEventListener((RobotCallController.CallEventListener) null);
    timeoutHandler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    robotController.init();
    robotController.setEventListener(callListener);
    robotController.startCall();
    timeoutHandler.sendEmptyMessageDelayed(100, 30 * 1000);
  }

  @OnClick(R.id.btn_hung_up)
  public void onViewClicked() {
    // The robot is told to hang up before the connection is dropped; the timeout is then cleared
    // by onStop when finish() takes effect.
    robotController.hangUp();
    robotController.disconnect();
    finish();
  }

  /**
   * Reacts only to what == 100, the code that initData and onRestart queue. It shows the timeout
   * toast, posts a disconnect, then finishes the activity two seconds later if it is still
   * reachable.
   */
  private static class TimeoutHandler extends Handler {

    private final WeakReference<CallActivity> activityRef;

    public TimeoutHandler(CallActivity activity) {
      activityRef = new WeakReference<CallActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 100) {
        ToastUtils.show(activityRef.get().getString(R.string.call_dou_failed_time_out));
        MyApplication.getHandler().post(new Runnable() {
          @Override
          public void run() {
            activityRef.get().robotController.disconnect();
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
}

/*
 * Drives a two-wheeled robot from four hold-to-move buttons and a five-step speed bar. Each
 * button's touch listener checks which other direction buttons are held and turns the combination
 * into straight, arc, spin or stop. The matching method then builds a command with CommandBuilder
 * and sends it over the shared BleConnector. speedLevel sets the wheel speeds and picks the bar
 * image; the speed buttons keep it between 3 and 7 and save it to AppPreferences. On resume while
 * connected, the screen switches the robot to two-wheel motion; on destroy it switches it back to
 * three-wheel motion.
 */
package com.norvira.robotgameandroid.ui.game;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import dmax.dialog.SpotsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoWheelRemoteControlActivity extends BaseCompatActivity {

    @BindView(R.id.btn_forward)
    Button forwardButton;

    @BindView(R.id.btn_go_back)
    Button backButton;

    @BindView(R.id.button_right)
    Button rightButton;

    @BindView(R.id.button_left)
    Button leftButton;

    @BindView(R.id.speedBar)
    ImageView progressBar;

    @BindView(R.id.btn_speed_minus)
    Button mBtnSpeedMinus;

    @BindView(R.id.btn_speed_plus)
    Button mBtnSpeedPlus;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    /**
     * The speed step used by every movement command. speedBarImages is indexed by speedLevel - 3,
     * so the value read from AppPreferences in initView must lie in 3..7, the range the speed
     * buttons enforce.
     */
    private int speedLevel = 5;
    private BleConnector robotConnection;
    /**
     * One image per speed step, from step 3 at index 0 to step 7 at index 4.
     */
    private int[] speedBarImages = {
            R.drawable.game_img_speed_bar_1, R.drawable.game_img_speed_bar_2,
            R.drawable.game_img_speed_bar_3, R.drawable.game_img_speed_bar_4,
            R.drawable.game_img_speed_bar_5
    };


    private SpotsDialog loadingDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives messages
        // only between the two calls.
        EventBus.getDefault().register(this);
        speedLevel = AppPreferences.getActionSpeed();
        createLoadingView();
        // onResume and every movement method use this connection without a null check, so it must
        // be set before they run.
        robotConnection = RobotManager.getConnection();
        startScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.log("RemoteControlActivity", "onResume()");
        // The dialog is shown and the two-wheel mode command sent only when connected. The dialog
        // stays up until onEventMainThread sees message id 5027.
        if (robotConnection.isConnected()) {
            initStatusLayout();
            robotConnection.sendCommand(CommandBuilder.getInstance().buildMotionTwoWheel());
        }
    }

    private void initStatusLayout() {
        // The dialog is created once and reused, and the isShowing check keeps a repeated resume
        // from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new SpotsDialog(this, R.style.switch_dialog);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Returns quietly when no dialog was ever created, for example when the robot was not
        // connected on resume.
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void createLoadingView() {
        // Wires the four direction touch listeners and shows the bar image for the current
        // speedLevel. This is why initView reads the saved speed before calling it.
        forwardButton.setOnTouchListener(forwardTouchListener);
        backButton.setOnTouchListener(backTouchListener);
        leftButton.setOnTouchListener(leftTouchListener);
        rightButton.setOnTouchListener(rightTouchListener);
        progressBar = (ImageView) findViewById(R.id.speedBar);
        progressBar.setImageResource(speedBarImages[speedLevel - 3]);
    }

    /**
     * The power sent with every movement command; stop sends 0 instead.
     */
    private int maxPower = 255;

    /**
     * A forward press arcs forward left when left is held, arcs forward right when right is held,
     * and otherwise drives straight. Back is disabled while forward is down, so the two cannot be
     * held together.
     */
    View.OnTouchListener forwardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                backButton.setEnabled(false);

                // stop is sent before the arc, which ends the spin that the held side button
                // started.
                if (leftButton.isPressed()) {
                    stop();
                    arcForwardLeft();
                } else if (rightButton.isPressed()) {
                    stop();
                    arcForwardRight();
                } else {
                    forward();
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {

                // On release with a side button still held, the robot goes back to that side's
                // spin, the same as pressing the side button alone.
                backButton.setEnabled(true);

                if (leftButton.isPressed()) {
                    stop();
                    spinLeft();
                } else if (rightButton.isPressed()) {
                    stop();
                    spinRight();
                } else {
                    stop();
                }
            }
            // Returning false lets the Button run its own touch handling, which sets its pressed
            // state. The isPressed checks in the other listeners depend on that state.
            return false;
        }
    };

    /**
     * Mirrors the forward listener for reversing, with the sides crossed: left held calls
     * reverseArcRight and right held calls reverseArcLeft.
     */
    View.OnTouchListener backTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                forwardButton.setEnabled(false);

                if (leftButton.isPressed()) {
                    stop();
                    reverseArcRight();
                } else if (rightButton.isPressed()) {
                    stop();
                    reverseArcLeft();
                } else {
                    reverse();
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {

                forwardButton.setEnabled(true);

                if (leftButton.isPressed()) {
                    stop();
                    spinLeft();
                } else if (rightButton.isPressed()) {
                    stop();
                    spinRight();
                } else {
                    stop();
                }
            }
            return false;
        }
    };

    /**
     * A side press adds a turn to whatever is already held: an arc forward with forward, a reverse
     * arc with back, and otherwise a spin in place. Unlike the forward and back listeners, no stop
     * is sent first. On release, the robot returns to straight motion if forward or back is still
     * held.
     */
    View.OnTouchListener leftTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                rightButton.setEnabled(false);

                if (forwardButton.isPressed()) {
                    arcForwardLeft();
                } else if (backButton.isPressed()) {
                    reverseArcRight();
                } else {
                    spinLeft();
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {

                rightButton.setEnabled(true);

                if (forwardButton.isPressed()) {
                    forward();
                } else if (backButton.isPressed()) {
                    reverse();
                } else {
                    stop();
                }
            }
            return false;
        }
    };


    /**
     * Same as the left listener with the sides swapped; left is disabled while right is down.
     */
    View.OnTouchListener rightTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                leftButton.setEnabled(false);

                if (forwardButton.isPressed()) {
                    arcForwardRight();
                } else if (backButton.isPressed()) {
                    reverseArcLeft();
                } else {
                    spinRight();
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {

                leftButton.setEnabled(true);

                if (forwardButton.isPressed()) {
                    forward();
                } else if (backButton.isPressed()) {
                    reverse();
                } else {
                    stop();
                }
            }
            return false;
        }
    };

    private void startScan() {
        ScanActivity.launch(this);
    }

    private void reverseArcLeft() {
        String command;
        // The two foot speeds always differ by 4. Up to step 5 the pair is (speedLevel + 4,
        // speedLevel), so 5 gives 9 and 5. Above 5 it is (speedLevel, speedLevel - 4), so 7 gives
        // 7 and 3. Both feet move DOWN at full power.
        if (speedLevel <= 5) {
            // 左弧后
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN,
                            AppMessage.RobotAction.ActionDirection.DOWN,
                            speedLevel + 4, speedLevel,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "左前，当前速度<= 5" + speedLevel);
        } else {
            // 左弧后
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN,
                            AppMessage.RobotAction.ActionDirection.DOWN,
                            speedLevel, speedLevel - 4,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "左前，当前速度>5" + speedLevel);

        }
        robotConnection.sendCommand(command);
    }

    // 后弧右
    private void reverseArcRight() {
        String command;
        // Same rule as reverseArcLeft with the pair swapped: (speedLevel, speedLevel + 4) up to
        // step 5, so 3 gives 3 and 7, and (speedLevel - 4, speedLevel) above it, so 6 gives 2 and
        // 6.
        if (speedLevel <= 5) {
            // 后弧右
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN,
                            AppMessage.RobotAction.ActionDirection.DOWN,
                            speedLevel , speedLevel+4,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "左后，当前速度<= 5" + speedLevel);
        } else {
            // 后弧右
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.DOWN,
                            AppMessage.RobotAction.ActionDirection.DOWN,
                            speedLevel-4, speedLevel,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "左后，当前速度> 5" + speedLevel);
        }
        robotConnection.sendCommand(command);
    }

    // 直走后退
    private void reverse() {
        String command;
        // Straight motion passes one speed to buildFeetAction instead of a speed per foot.
        command = CommandBuilder.getInstance()
                .buildFeetAction(AppMessage.RobotAction.ActionDirection.DOWN, speedLevel, maxPower);
        robotConnection.sendCommand(command);
    }

    private void stop() {
        LogUtils2.log("RemoteControlActivity", "停止"+speedLevel);
        // Both feet get KEEP with zero speed and zero power. The touch listeners also send this
        // before an arc to end a running spin.
        String command = CommandBuilder.getInstance()
                .buildDualFootMove(AppMessage.RobotAction.ActionDirection.KEEP,
                        AppMessage.RobotAction.ActionDirection.KEEP,
                        0, 0,
                        0, 0);
        robotConnection.sendCommand(command);
    }

    // 直走向前
    private void forward() {
        LogUtils2.log("RemoteControlActivity", "直走"+speedLevel);
        String command = CommandBuilder.getInstance()
                .buildFeetAction(AppMessage.RobotAction.ActionDirection.UP, speedLevel, maxPower);
        robotConnection.sendCommand(command);
    }

    private void arcForwardLeft() {
        String command;
        // Forward arc with (speedLevel, speedLevel + 4) up to step 5 and (speedLevel - 4,
        // speedLevel) above it. arcForwardRight sends the same numbers in the opposite order.
        if (speedLevel <= 5) {
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP,
                            AppMessage.RobotAction.ActionDirection.UP,
                            speedLevel , speedLevel+4,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "左前，当前速度<= 5" + speedLevel);
        } else {
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP,
                            AppMessage.RobotAction.ActionDirection.UP,
                            speedLevel - 4, speedLevel,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "左前，当前速度>5" + speedLevel);
        }

        robotConnection.sendCommand(command);
    }

    private void spinLeft() {
        LogUtils2.log("RemoteControlActivity", "左转()"+speedLevel);
        // Spinning left drives only RIGHT_FOOT forward at the current speed and full power;
        // spinRight drives LEFT_FOOT instead.
        String command = CommandBuilder.getInstance()
                .buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                        AppMessage.RobotAction.ActionType.RIGHT_FOOT, speedLevel, maxPower, false);
        robotConnection.sendCommand(command);
    }

    private void spinRight() {
        LogUtils2.log("RemoteControlActivity", "右转"+speedLevel);
        String command = CommandBuilder.getInstance()
                .buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                        AppMessage.RobotAction.ActionType.LEFT_FOOT, speedLevel, maxPower, false);
        robotConnection.sendCommand(command);
    }

    // 前弧右
    private void arcForwardRight() {
        String command;
        if (speedLevel <= 5) {
            // 前弧右
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP,
                            AppMessage.RobotAction.ActionDirection.UP,
                            speedLevel+4, speedLevel,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "右前，当前速度<= 5" + speedLevel);
        } else {
            // 前弧右
            command = CommandBuilder.getInstance()
                    .buildDualFootMove(AppMessage.RobotAction.ActionDirection.UP,
                            AppMessage.RobotAction.ActionDirection.UP,
                            speedLevel, speedLevel-4,
                            maxPower, maxPower);
            LogUtils2.log("RemoteControlActivity", "右前，当前速度> 5" + speedLevel);
        }
        robotConnection.sendCommand(command);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_two_wheel_remote_control;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left showing when the window
        // is removed. The robot is then put back into three-wheel motion.
        hideLoading();
        super.onDestroy();
        robotConnection.sendCommand(CommandBuilder.getInstance().buildMotionThreeWheel());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Message id 5026 only shows a toast here, and 5027 dismisses the loading dialog shown in
        // onResume. Other ids are ignored.
        if (msg.getMsgId() == 5026) {
            Toast.makeText(this, "收到视频通话，即将退出当前页面", Toast.LENGTH_SHORT).show();
        } else if (msg.getMsgId() == 5027) {
            hideLoading();
        }
    }

    @OnClick({R.id.btn_speed_minus, R.id.btn_speed_plus})
    public void onViewClicked(View view) {
        // Each click moves one step and then clamps to 3..7. For example, plus at 7 gives 8, which
        // is clamped back to 7 and still shows index 4, the last image. The new value is saved, so
        // the next initView starts from it.
        switch (view.getId()) {
            case R.id.btn_speed_minus:
                speedLevel--;
                if (speedLevel < 3) {
                    speedLevel = 3;
                }
                progressBar.setImageResource(speedBarImages[speedLevel - 3]);
                AppPreferences.setActionSpeed(speedLevel);
                LogUtils2.log("RemoteControlActivity", "当前速度()" + speedLevel);
                break;
            case R.id.btn_speed_plus:
                speedLevel++;
                if (speedLevel > 7) {
                    speedLevel = 7;
                }
                progressBar.setImageResource(speedBarImages[speedLevel - 3]);
                AppPreferences.setActionSpeed(speedLevel);
                LogUtils2.log("RemoteControlActivity", "当前速度()" + speedLevel);
                break;
        }
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        // Finishing leads to onDestroy, which restores three-wheel motion.
        finish();
    }
}

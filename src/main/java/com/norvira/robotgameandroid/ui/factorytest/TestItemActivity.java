/*
 * Drives a factory test screen for a robot reached over Bluetooth: each button builds a command
 * string with CommandBuilder and sends it through the shared BleConnector, plays a local voice
 * clip, shows a prompt for a manual check, or opens another screen. initView must run first, since
 * it finds the views and takes the robot connection and the IMEI from the launching Intent, and
 * every later handler relies on those fields. Timed follow-ups go through messageHandler on the
 * main thread, and robot status pushed over EventBus fills two info labels. Pass, fail and ageing
 * results are saved under the IMEI before the link is dropped and the screen closes.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.TrainApi;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.RobotInfo;
import com.norvira.robotgameandroid.bean.base.WifiState;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.ui.home.view.videomonitor.CallActivity;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模块测试
 */
public class TestItemActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * 设备imei号
     */
    public static String deviceImei;
    /**
     * Looked up in initStatusLayout; moveBackButton is held as a plain View because only its click
     * listener is used.
     */
    private Button moveForwardButton;
    private View moveBackButton;
    private Button turnLeftButton;
    private Button turnRightButton;
    private Button biZhangButton;
    private Button biaoQingButton;
    private Button videoCallButton;
    private Button erGeButton;
    private Button guShiButton;
    private Button shiCiButton;
    private Button guoXueButton;
    private Button qiTaButton;
    private Button moTouButton;
    private Button learnSpeakButton;
    private Button awakenButton;
    private Button testTrainButton;
    private Button tiXingButton;
    private Button duiJvButton;
    private Button laoHuaButton;
    private Button passButton;
    private Button notPassButton;
    private Button volumePlusButton;
    private Button volumeMinusButton;
    private Button chargeButton;
    private Button upgradeButton;
    private Button stopButton;

    /**
     * Movement parameters handed to CommandBuilder: stepLength goes to forward, backward and both
     * turns, turnStep only to the turns, and speed only to the straight moves; nothing in this
     * class changes them.
     */
    private int stepLength = 5;
    private int turnStep = 2;
    private int speed = 255;
    private Button weatherButton;
    private Button wifiButton;
    private TextView imeiTextView;
    private Button customWifiButton;
    private TextView bleTypeTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_item;
    }

    @Override
    public void onAfterInit() {

    }

    @Override
    protected void onResume() {
        // Permissions are checked again on every resume, not only on first start, so a permission
        // revoked while the screen was paused is asked for again.
        super.onResume();
        checkPermissions(null, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // The label is only updated when RobotManager holds a device; type 0 is shown as onboard
        // Bluetooth and any other value as a Bluetooth module. bleTypeTextView must already have
        // been found by initStatusLayout.
        if (RobotManager.getInstance().getBleDevice() == null) {
            return;
        }
        if (RobotManager.getInstance().getBleDevice().getType() == 0) {
            bleTypeTextView.setText("蓝牙类型：板载蓝牙");
        } else {
            bleTypeTextView.setText("蓝牙类型：蓝牙模块");
        }
    }

    /**
     * 初始化控件
     */
    private void initStatusLayout() {
        // Every clickable view shares this activity as its listener, so all of them route to
        // onClick; robotInfoTextView, tvRobotInfo and bleTypeTextView get no listener because they
        // only display status. Called from initView before any of these fields is read.
        upgradeButton = (Button) findViewById(R.id.buttonUpgrade);
        upgradeButton.setOnClickListener(this);
        moveForwardButton = (Button) findViewById(R.id.button_move_forward);
        moveForwardButton.setOnClickListener(this);
        moveBackButton = findViewById(R.id.button_move_back);
        moveBackButton.setOnClickListener(this);
        turnLeftButton = (Button) findViewById(R.id.button_turn_left);
        turnLeftButton.setOnClickListener(this);
        turnRightButton = (Button) findViewById(R.id.button_turn_right);
        turnRightButton.setOnClickListener(this);
        biZhangButton = (Button) findViewById(R.id.button_bi_zhang);
        biZhangButton.setOnClickListener(this);
        biaoQingButton = (Button) findViewById(R.id.button_biao_qing);
        biaoQingButton.setOnClickListener(this);
        videoCallButton = (Button) findViewById(R.id.button_video_call);
        videoCallButton.setOnClickListener(this);
        erGeButton = (Button) findViewById(R.id.button_er_ge);
        erGeButton.setOnClickListener(this);
        guShiButton = (Button) findViewById(R.id.button_gu_shi);
        guShiButton.setOnClickListener(this);
        shiCiButton = (Button) findViewById(R.id.button_shi_ci);
        shiCiButton.setOnClickListener(this);
        guoXueButton = (Button) findViewById(R.id.button_guo_xue);
        guoXueButton.setOnClickListener(this);
        qiTaButton = (Button) findViewById(R.id.button_qi_ta);
        qiTaButton.setOnClickListener(this);
        learnSpeakButton = (Button) findViewById(R.id.button_learn_speak);
        learnSpeakButton.setOnClickListener(this);
        awakenButton = (Button) findViewById(R.id.button_awaken);
        awakenButton.setOnClickListener(this);
        testTrainButton = (Button) findViewById(R.id.button_test_train);
        testTrainButton.setOnClickListener(this);
        weatherButton = (Button) findViewById(R.id.button_weather);
        weatherButton.setOnClickListener(this);
        tiXingButton = (Button) findViewById(R.id.button_ti_xing);
        tiXingButton.setOnClickListener(this);
        duiJvButton = (Button) findViewById(R.id.button_dui_jv);
        duiJvButton.setOnClickListener(this);
        laoHuaButton = (Button) findViewById(R.id.button_lao_hua);
        laoHuaButton.setOnClickListener(this);
        passButton = (Button) findViewById(R.id.button_pass);
        passButton.setOnClickListener(this);
        notPassButton = (Button) findViewById(R.id.button_not_pass);
        notPassButton.setOnClickListener(this);
        wifiButton = (Button) findViewById(R.id.button_wifi);
        wifiButton.setOnClickListener(this);


        imeiTextView = (TextView) findViewById(R.id.textView_imei);
        imeiTextView.setOnClickListener(this);

        chargeButton = (Button) findViewById(R.id.btn_charge);
        chargeButton.setOnClickListener(this);
        moTouButton = (Button) findViewById(R.id.button_mo_tou);
        moTouButton.setOnClickListener(this);
        volumePlusButton = (Button) findViewById(R.id.btn_volume_plus);
        volumePlusButton.setOnClickListener(this);
        volumeMinusButton = (Button) findViewById(R.id.btn_volume_minus);
        volumeMinusButton.setOnClickListener(this);
        stopButton = (Button) findViewById(R.id.button_stop);
        stopButton.setOnClickListener(this);
        robotInfoTextView = (TextView) findViewById(R.id.tv_wifi_info);
        tvRobotInfo = (TextView) findViewById(R.id.tv_robot_info);

        customWifiButton = (Button) findViewById(R.id.btn_custom_wifi);
        customWifiButton.setOnClickListener(this);

        bleTypeTextView = (TextView) findViewById(R.id.tv_ble_type);

        twoWheelButton = (Button) findViewById(R.id.btn_two_wheel);
        twoWheelButton.setOnClickListener(this);
        threeWheelButton = (Button) findViewById(R.id.btn_three_wheel);
        threeWheelButton.setOnClickListener(this);
    }

    private Button twoWheelButton;
    private Button threeWheelButton;

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The four ButterKnife-bound buttons (suan_shu, remind, dance,
        // debug_sport) are absent here because their listeners are installed by
        // TestItemActivity_ViewBinding and call onViewClicked instead.
        switch (v.getId()) {
            case R.id.button_move_forward:
                moveForward();
                break;
            case R.id.button_move_back:
                moveBackward();
                break;
            case R.id.button_turn_left:
                turnLeft();
                break;
            case R.id.button_turn_right:
                turnRight();
                break;
            case R.id.button_stop:
                stopMoving();
                break;
            case R.id.button_bi_zhang:
                //避障
                String avoidObstacleRequest = CommandBuilder.getInstance().buildFeetActionWithAvoid(
                        AppMessage.RobotAction.ActionDirection.UP, 5, 0, true);
                // The obstacle-avoiding walk is followed 5 s later by message 3, which sends a
                // flagged stop, so the robot halts without the tester pressing stop.
                robotController.send(avoidObstacleRequest);
                messageHandler.sendEmptyMessageDelayed(3, 5000);
                break;
            case R.id.button_biao_qing:
                String factoryTestRequest = CommandBuilder.getInstance().buildFactoryTestEmotion();
                robotController.send(factoryTestRequest);
                break;
            case R.id.button_video_call:
                // Disabled until message 4 re-enables it 8 s later, so repeated taps cannot launch
                // several call screens while the first one opens.
                videoCallButton.setEnabled(false);
                messageHandler.sendEmptyMessageDelayed(4, 8000);
                launchActivity(CallActivity.class);
                LogUtils2.debug("QA_TestItemActivity", "onClick UniqueDeviceId == " + AppPreferences.getShortUuid());
                break;
            case R.id.button_er_ge:
                // Each of these NLU cases sends a fixed spoken-style query to the robot, which
                // answers it as if the user had said it.
                String rhyme = CommandBuilder.getInstance().buildFactoryTestNlu("儿歌");
                robotController.send(rhyme);
                break;
            case R.id.button_gu_shi:
                String testStory = CommandBuilder.getInstance().buildFactoryTestNlu("故事");
                robotController.send(testStory);
                break;
            case R.id.button_shi_ci:
                String testPoem = CommandBuilder.getInstance().buildFactoryTestNlu("诗词");
                robotController.send(testPoem);
                break;
            case R.id.button_guo_xue:
                String chineseCultures = CommandBuilder.getInstance().buildFactoryTestNlu("国学");
                robotController.send(chineseCultures);
                break;
            case R.id.button_qi_ta:
                String news = CommandBuilder.getInstance().buildFactoryTestNlu("我想听新闻");
                robotController.send(news);
                break;
            case R.id.button_mo_tou:
                //摸头
                Toast.makeText(this, "请摸一下小毬靝的头", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_learn_speak:
                // Uploads a training entry to the server rather than talking to the robot; success
                // shows a toast through message 1.
                createLoadingView();
                break;
            case R.id.button_awaken:
                inflateView(R.raw.voice_awaken);
                break;
            case R.id.button_test_train:
                inflateView(R.raw.voice_test);
                break;
            case R.id.button_ti_xing:
                String remindSet = CommandBuilder.getInstance().buildFactoryTestNlu("一分钟后提醒我完成测试");
                robotController.send(remindSet);
                break;
            case R.id.button_dui_jv:
                String dialog = CommandBuilder.getInstance().buildFactoryTestNlu("对句");
                robotController.send(dialog);
                break;
            case R.id.button_weather:
                String weather = CommandBuilder.getInstance().buildFactoryTestNlu("天气");
                robotController.send(weather);
                break;
            case R.id.button_lao_hua:
                // Ageing sequence: play album 27/1, send the forget-Wi-Fi command, record the
                // state under the IMEI, and only then disconnect. The disconnect is posted 1200 ms
                // later instead of run at once, so the two commands just sent are not immediately
                // followed by dropping the link.
                playResource(27, 1);
                String rebootCommand = CommandBuilder.getInstance().buildFactoryTestForgetWifi();
                robotController.send(rebootCommand);
                AppPreferences.setValue(deviceImei, "老化中");
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disconnectBluetooth();
                    }
                }, 1200);
                break;
            case R.id.button_pass:
                // The result must be written before disconnectBluetooth, because that method
                // resets deviceImei to an empty string and the key would be lost.
                AppPreferences.setValue(deviceImei, "已通过");
                disconnectBluetooth();
                break;
            case R.id.button_not_pass:
                AppPreferences.setValue(deviceImei, "未通过");
                disconnectBluetooth();
                break;
            case R.id.btn_volume_plus:
                Toast.makeText(this, "按下小毬靝的音量加健", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_volume_minus:
                Toast.makeText(this, "按下小毬靝的音量减键", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_charge:
                Toast.makeText(this, "请连接充电器", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_wifi:
                // wifiIndex is 2, so this sends the third SSID and password pair; both arrays must
                // keep matching lengths and order.
                String config = CommandBuilder.getInstance().buildWifi(wifiSsids[wifiIndex], wifiPasswords[wifiIndex]);
                robotController.send(config);
                break;
            case R.id.buttonUpgrade:
                Intent intent = new Intent(this, FactoryUpgradeActivity.class);
                // The IMEI is forwarded under the same "device_imei" key this screen reads in
                // initView.
                intent.putExtra("device_imei", deviceImei);
                startActivity(intent);
                break;
            case R.id.btn_custom_wifi:
                CustomWifiConfigActivity.start(this);
                break;
            case R.id.btn_two_wheel:
                robotController.send(CommandBuilder.getInstance().buildMotionTwoWheel());
                break;
            case R.id.btn_three_wheel:
                robotController.send(CommandBuilder.getInstance().buildMotionThreeWheel());
                break;
            default:
                break;
        }
    }

    /**
     * Ends a test session: drops the robot link if one was obtained, clears the static IMEI shared
     * by the class, and closes the screen. Pass, fail and ageing all end here.
     */
    private void disconnectBluetooth() {
        if (robotController != null) {
            robotController.disconnect();
        }

        LogUtils2.debug("QA_TestItemActivity", "断开蓝牙");
        deviceImei = "";
        finish();
    }

    private void createLoadingView() {
        String title = "测试一下";
        // getBytes uses the platform default charset, and Base64.DEFAULT also wraps long output
        // and appends a trailing newline, so the server receives that exact encoding.
        String encodedTitle = Base64.encodeToString(title.getBytes(), Base64.DEFAULT);

        String subtitles = "通过";
        String encodedSubtitles = Base64.encodeToString(subtitles.getBytes(), Base64.DEFAULT);

        // The success callback only posts message 1; the toast then runs on the main thread
        // through messageHandler whatever thread delivers the result, while failures go to
        // ErrorHandler.
        RetrofitHelper.create3(TrainApi.class).addFatTrain(AppPreferences.getShortUuid(), encodedTitle, encodedSubtitles)
                .compose(new ResponseTransformer<>())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        messageHandler.sendEmptyMessage(1);
                    }
                }, new ErrorHandler());
    }

    /**
     * 后退
     */
    private void moveBackward() {
        // DOWN with the same stepLength and speed used for moving forward gives a backward step of
        // equal size.
        String backwardRequest = CommandBuilder.getInstance().buildFeetAction(
                AppMessage.RobotAction.ActionDirection.DOWN, stepLength, speed);
        LogUtils2.debug("QA_TestItemActivity", "后退" + stepLength);
        robotController.send(backwardRequest);
    }

    /**
     * 向前走
     */
    private void moveForward() {
        String forwardRequest = CommandBuilder.getInstance().buildFeetAction(
                AppMessage.RobotAction.ActionDirection.UP, stepLength, speed);
        LogUtils2.debug("QA_TestItemActivity", "直走" + stepLength);
        robotController.send(forwardRequest);
    }

    /**
     * 停止动作
     */
    private void stopMoving() {
        // KEEP on both feet with all four values at zero is the stop command; messageHandler case
        // 3 sends the same values through the flagged variant.
        String stopRequest = CommandBuilder.getInstance().buildDualFootMove(
                AppMessage.RobotAction.ActionDirection.KEEP, AppMessage.RobotAction.ActionDirection.KEEP, 0, 0, 0, 0);
        LogUtils2.debug("QA_TestItemActivity", "stopAction() 停止运动");
        robotController.send(stopRequest);
    }

    //右转
    private void turnRight() {
        LogUtils2.debug("QA_TestItemActivity", "右转");
        // A right turn is built as a LEFT_FOOT action and a left turn as a RIGHT_FOOT action, both
        // in the UP direction with stepLength and turnStep.
        String request = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                AppMessage.RobotAction.ActionType.LEFT_FOOT, stepLength, turnStep, false);
        robotController.send(request);
    }

    //左转
    private void turnLeft() {
        LogUtils2.debug("QA_TestItemActivity", "左转");
        String request = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                AppMessage.RobotAction.ActionType.RIGHT_FOOT, stepLength, turnStep, false);
        robotController.send(request);
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument constructor binds
     * it to the main looper and each case may touch views. Message codes: 1 shows the upload
     * toast, 3 stops after obstacle avoidance, 4 re-enables the video call button.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    String factory_stopMove = CommandBuilder.getInstance().buildDualFootMoveWithFlags(
                            AppMessage.RobotAction.ActionDirection.KEEP, AppMessage.RobotAction.ActionDirection.KEEP, 0,
                            0, 0, 0, false, true);
                    robotController.send(factory_stopMove);
                    break;
                case 4:
                    videoCallButton.setEnabled(true);
                    break;
                case 1:
                    Toast.makeText(TestItemActivity.this, R.string.game_up_train_success, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Parallel arrays indexed together by wifiIndex in the Wi-Fi case of onClick.
     */
    String[] wifiSsids = {"FACTORY_AP", "FACTORY_AP1", "FACTORY_AP2"};
    String[] wifiPasswords = {"YOUR_WIFI_PASSWORD_0", "YOUR_WIFI_PASSWORD_1", "YOUR_WIFI_PASSWORD_2"};
    private int wifiIndex = 2;
    /**
     * Set in initView from the RobotManager singleton; every send in this class goes through it,
     * so clicks before initView would fail.
     */
    private BleConnector robotController;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; the player is released here too, since a clip
        // still playing would otherwise outlive the screen.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        LogUtils2.debug("QA_TestItemActivity", "onDestroy()");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered first so the status events 4022 and 4023 reach onEventMain as soon as the
        // screen exists.
        EventBus.getDefault().register(this);
        // Views must be found before imeiTextView is written below and before any click can
        // arrive.
        initStatusLayout();
        robotController = RobotManager.getInstance();
        deviceImei = getIntent().getStringExtra("device_imei");
        // The IMEI is kept both in the static field, used as the preference key for test results,
        // and in AppPreferences.
        AppPreferences.setRobotImei(deviceImei);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone is forced on so the voice clips played by inflateView come out loud.
        audioManager.setSpeakerphoneOn(true);
        imeiTextView.setText(deviceImei);
        // The connect command, which makes the robot speak, is only sent when the link is already
        // up.
        if (robotController.isConnected()) {
            LogUtils2.debug("QA_TestItemActivity", "发送connect消息，机器人播放语音");
            String connectRequest = CommandBuilder.getInstance().buildBluetoothConnect();
            robotController.send(connectRequest);
        }

    }

    private void playResource(long tagId, long resId) {
        // The long ids are narrowed to int; the remaining arguments 1 and false are fixed for
        // every call.
        String request = CommandBuilder.getInstance().buildPlayAlbum((int) tagId, (int) resId, 1, false);
        LogUtils2.debug("QA_TestItemActivity", "playResource request == " + request);
        robotController.send(request);
    }

    public AudioManager audioManager;
    MediaPlayer mediaPlayer;

    /**
     * Plays a raw sound clip from the phone itself, releasing any previous player first so at most
     * one clip is held at a time.
     */
    private void inflateView(int soundId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundId);
        // MediaPlayer.create returns null when the resource cannot be prepared; the tap is then
        // ignored.
        if (null == mediaPlayer) {
            return;
        }
        LogUtils2.debug("QA_TestItemActivity", "执行playRing()方法...");
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // The field is cleared only if it still points at this player, so a newer
                    // player started by a later tap is not dropped.
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView robotInfoTextView;
    private TextView tvRobotInfo;

    /**
     * MAIN thread mode lets both cases write the labels directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg eventMsg) {
        switch (eventMsg.getMsgId()) {
            case 4022:
                // Event 4022 has no body: the Wi-Fi state it announces is the one stored in the
                // robot status, shown in the Wi-Fi info label.
                WifiState state = MyApplication.getInstance().getRobotStatus().wifiState;
                LogUtils2.debug("QA_TestItemActivity", state.toString());
                robotInfoTextView.setText(state.toString());
                break;
            case 4023:
                // Event 4023 carries the robot info as JSON in its body, parsed into RobotInfo and
                // shown as its toString text.
                RobotInfo robotInfo = JsonUtils.fromJson(eventMsg.getBody(), RobotInfo.class);
                LogUtils2.debug("QA_TestItemActivity", robotInfo.toString());
                tvRobotInfo.setText(robotInfo.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Left package-visible rather than private because TestItemActivity_ViewBinding assigns these
     * fields directly.
     */
    @BindView(R.id.button_dance)
    Button mButtonDance;
    @BindView(R.id.button_remind)
    Button mButtonRemind;
    @BindView(R.id.button_suan_shu)
    Button mButtonSuanShu;
    @BindView(R.id.button_debug_sport)
    Button mButtonDebugSport;

    @OnClick({R.id.button_suan_shu, R.id.button_remind, R.id.button_dance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_suan_shu:
                String mathRequest = CommandBuilder.getInstance().buildFactoryTestNlu("2加3等于几");
                robotController.send(mathRequest);
                ToastUtils.show("2加3等于几?");
                break;
            case R.id.button_remind:
                String remind = CommandBuilder.getInstance().buildFactoryTestNlu("一分钟后提醒我开会");
                robotController.send(remind);
                ToastUtils.show("一分钟后提醒我开会");
                break;
            case R.id.button_dance:
                String dance = CommandBuilder.getInstance().buildFactoryTestNlu("跳舞");
                robotController.send(dance);
                ToastUtils.show("跳舞");
                break;
        }
    }

    @OnClick(R.id.button_debug_sport)
    public void onViewClicked() {
        startActivity(new Intent(this, ControlParamsActivity.class));
    }
}

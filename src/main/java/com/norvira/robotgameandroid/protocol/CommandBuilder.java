/*
 * Builds protobuf Request commands for the robot and frames each one as text. Every builder gives
 * its request the next sequence id from requestSeq, fills one typed params message and hands the
 * request to encode, which returns "MSG:" plus the Base64 of the bytes plus "@". parseResponse
 * undoes this framing for a Response. Sequence ids live on the shared instance from getInstance,
 * so they rise across all commands built through it. Every movement builder wraps its RobotAction
 * entries in one ActionBundle with start time 0 inside ActionParams.
 */
package com.norvira.robotgameandroid.protocol;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.norvira.message.AppMessage;
import com.norvira.message.AppMessage.ActionBundle;
import com.norvira.message.AppMessage.ActionParams;
import com.norvira.message.AppMessage.Request;
import com.norvira.message.AppMessage.Response;
import com.norvira.message.AppMessage.RobotAction;
import com.norvira.message.AppMessage.RobotAction.ActionDirection;
import com.norvira.message.AppMessage.RobotAction.ActionType;

/**
 * @Description Command构造封装
 * <p>The older screens' MessageEncoder (control.message, protocol.codec) is this class:
 * encode(albumId, sdkType, action) is buildPlay, encode(upgradeInfo) is buildUpgrade.
 */
public class CommandBuilder {
    private static CommandBuilder instance;

    /**
     * Double-checked: the lock is taken only while no instance exists, and the thread that creates
     * the instance returns the new object directly.
     */
    public static CommandBuilder getInstance() {
        if (instance == null) {
            synchronized (CommandBuilder.class) {
                if (instance == null)
                    return instance = new CommandBuilder();
            }
        }
        return instance;
    }

    /**
     * 将msg转化成msgBuilder
     */
    public Response.Builder parseResponse(String msg) {
        // Strips the "MSG:" prefix and every '@' anywhere in the text, then Base64-decodes the
        // rest. Malformed Base64 makes Base64.decode throw IllegalArgumentException, which this
        // method does not catch.
        byte[] data = Base64.decode(msg.replace("MSG:", "").replace("@", ""), Base64.DEFAULT);
        Response response = null;
        try {
            // Bytes that do not parse as a Response only print a stack trace, which leaves
            // response null.
            response = Response.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Callers get a mutable builder copy, or null when parsing failed, so they must check for
        // null.
        return response == null ? null : response.toBuilder();
    }

    /**
     * 双足运动：分别控制左右两足的方向、速度和距离，速度最大为7
     */
    public String buildDualFootMove(ActionDirection left_dir, ActionDirection right_dir, int left_speed,
                                    int right_speed, int left_units, int right_units) {
        // Speeds are capped from above only: 10 becomes 7, while zero or negative values pass
        // through unchanged.
        if (left_speed > 7)
            left_speed = 7;
        if (right_speed > 7)
            right_speed = 7;
        //两足都保持方向时附带复位标志
        if (left_dir == ActionDirection.KEEP && right_dir == ActionDirection.KEEP) {
            // When both feet are KEEP, the reset flag is also set; in both branches obstacle
            // avoidance is requested.
            return buildDualFootMoveWithFlags(left_dir, right_dir, left_speed, right_speed, left_units, right_units, true, true);
        } else {
            return buildDualFootMoveWithFlags(left_dir, right_dir, left_speed, right_speed, left_units, right_units, true, false);
        }
    }

    /**
     * Sends both feet in one bundle of one ACTION request, left first and then right. Speeds are
     * not capped here, unlike in buildDualFootMove.
     */
    public String buildDualFootMoveWithFlags(ActionDirection left_dir, ActionDirection right_dir, int left_speed,
                                             int right_speed, int left_units, int right_units, boolean avoid, boolean rest) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.ACTION);
        ActionParams.Builder actionParams = ActionParams.newBuilder();
        actionParams.setAvoid(avoid);
        // Reset is written only when true, so false leaves the field unset rather than explicitly
        // false.
        if (rest)
            actionParams.setReset(rest);
        ActionBundle.Builder actionBundle = ActionBundle.newBuilder();
        actionBundle.setStartTime(0);
        RobotAction.Builder leftAction = RobotAction.newBuilder().setType(RobotAction.ActionType.LEFT_FOOT)
                .setDirection(left_dir).setSpeed(left_speed).setUnits(left_units);
        RobotAction.Builder rightAction = RobotAction.newBuilder().setType(RobotAction.ActionType.RIGHT_FOOT)
                .setDirection(right_dir).setSpeed(right_speed).setUnits(right_units);
        actionBundle.addAction(leftAction.build());
        actionBundle.addAction(rightAction.build());
        actionParams.addActions(actionBundle.build());

        request.setActions(actionParams.build());
        return encode(request.build());
    }

    /**
     * 指定类型的单个动作
     *
     * @param speed 移动速度
     * @param dist  移动距离
     */
    public String buildTypedAction(ActionDirection direction, ActionType actionType, int speed, int dist, boolean isAvoid) {
        // Like buildFeetActionWithAvoid, but the caller chooses the action type. dist becomes the
        // action's units, and speed is not capped.
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.ACTION);
        ActionParams.Builder actionParams = ActionParams.newBuilder();
        actionParams.setAvoid(isAvoid);
        ActionBundle.Builder actionBundle = ActionBundle.newBuilder();
        actionBundle.setStartTime(0);
        RobotAction.Builder action = RobotAction.newBuilder().setType(actionType)
                .setDirection(direction).setSpeed(speed).setUnits(dist);
        actionBundle.addAction(action.build());
        actionParams.addActions(actionBundle.build());

        request.setActions(actionParams.build());
        return encode(request.build());
    }

    public String buildFeetAction(ActionDirection direction, int speed, int dist) {
        return buildFeetActionWithAvoid(direction, speed, dist, true);
    }

    public String buildFeetActionWithAvoid(ActionDirection direction, int speed, int dist, boolean isAvoid) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.ACTION);
        ActionParams.Builder actionParams = ActionParams.newBuilder();
        actionParams.setAvoid(isAvoid);
        ActionBundle.Builder actionBundle = ActionBundle.newBuilder();
        actionBundle.setStartTime(0);
        // Uses a single FEET action rather than the separate LEFT_FOOT and RIGHT_FOOT entries of
        // buildDualFootMoveWithFlags.
        RobotAction.Builder action = RobotAction.newBuilder().setType(ActionType.FEET)
                .setDirection(direction).setSpeed(speed).setUnits(dist);
        actionBundle.addAction(action.build());
        actionParams.addActions(actionBundle.build());
        request.setActions(actionParams.build());
        return encode(request.build());
    }

    public String buildPlayAlbum(int album_id, int index, int repeatCount, boolean noEn) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.PLAY);
        AppMessage.PlayAlbumParams.Builder ablum = AppMessage.PlayAlbumParams.newBuilder();
        // repeatCount is sent as the play mode, noEn as the no-action flag and index as the
        // resource index.
        ablum.setAlbumId(album_id).setResIndex(index).setNoAction(noEn)
                .setPlayMode(repeatCount);
        request.setPlayAblum(ablum.build());
        return encode(request.build());
    }


    /**
     * 萝卜入网配置
     */
    public String buildWifi(String wifi_name, String password) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.WIFI);
        AppMessage.WifiParams.Builder wifi = AppMessage.WifiParams.newBuilder();
        // Both values are set as given; the generated protobuf setters throw NullPointerException
        // on a null string.
        wifi.setName(wifi_name).setPwd(password);
        request.setWifi(wifi.build());
        return encode(request.build());
    }

    /**
     * 进入蓝牙连接状态
     */
    public String buildBluetoothConnect() {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.BLUETOOTH);
        AppMessage.BluetoothParams.Builder bl = AppMessage.BluetoothParams.newBuilder();
        // Only the CONNECT type is sent; no other Bluetooth parameter is filled.
        bl.setType(AppMessage.BluetoothParams.BluetoothType.CONNECT);
        request.setBluetooth(bl.build());
        return encode(request.build());
    }

    public String buildUpgrade(String upgradeInfo) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.UPGRADE);
        AppMessage.UpgradeParams.Builder upgrade = AppMessage.UpgradeParams.newBuilder();
        // The upgrade type is always 1, and upgradeInfo is passed through as an opaque string.
        upgrade.setType(1).setUpgradeInfo(upgradeInfo);
        request.setUpgrade(upgrade.build());
        return encode(request.build());
    }

    /**
     * Shared by every builder on this instance; it starts at 0, so the first request gets id 1.
     */
    private int requestSeq = 0;

    private int nextId() {
        // Pre-increment returns the new value; after Integer.MAX_VALUE the int wraps to
        // Integer.MIN_VALUE.
        return ++requestSeq;
    }

    private String encode(Request request) {
        // NO_WRAP keeps the Base64 on one line, so the frame contains no line breaks. The output
        // is ASCII, so converting it with the default charset keeps it intact.
        byte[] val = Base64.encode(request.toByteArray(), Base64.NO_WRAP);
        // The two bytes 08 01 would be framed as "MSG:CAE=@".
        return "MSG:" + new String(val) + "@";
    }

    /**
     * 工厂模式 - nlu命令
     */
    public String buildFactoryTestNlu(String nlu) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.FACTORY_TEST);
        AppMessage.FactoryTestParams.Builder factory_test = AppMessage.FactoryTestParams.newBuilder();
        // Only the NLU text is set here, with no command value.
        factory_test.setNluText(nlu);
        request.setFactoryTestParams(factory_test.build());
        return encode(request.build());
    }

    /**
     * 工厂模式 - 播放情绪
     */
    public String buildFactoryTestEmotion() {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.FACTORY_TEST);
        AppMessage.FactoryTestParams.Builder factory_test = AppMessage.FactoryTestParams.newBuilder();
        factory_test.setCommand(AppMessage.FactoryTestParams.Command.EMOTION);
        request.setFactoryTestParams(factory_test.build());
        return encode(request.build());
    }

    /**
     * 工厂模式 - 忘记wifi
     */
    public String buildFactoryTestForgetWifi() {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.FACTORY_TEST);
        AppMessage.FactoryTestParams.Builder factory_test = AppMessage.FactoryTestParams.newBuilder();
        // Same FACTORY_TEST shape as the emotion builder, differing only in the command value.
        factory_test.setCommand(AppMessage.FactoryTestParams.Command.FORGET_WIFI);
        request.setFactoryTestParams(factory_test.build());
        return encode(request.build());
    }

    public String buildPlay(int albumId, int mediaId, AppMessage.PlayParams.Action action, String name, boolean noAction) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.PLAY);
        AppMessage.PlayParams.Builder play = AppMessage.PlayParams.newBuilder();
        play.setAction(action).setAlbumId(albumId);
        // A mediaId of 0 or below is left out of the message, so buildPlay(3, 0, ...) carries
        // album 3 with no media id.
        if (mediaId > 0)
            play.setMediaId(mediaId);
        // Null and empty names are both skipped, since TextUtils.isEmpty is true for either.
        if (!TextUtils.isEmpty(name))
            play.setName(name);
        play.setNoAction(noAction);
        request.setPlay(play.build());
        return encode(request.build());
    }

    /**
     * 双轮模式
     */
    public String buildMotionTwoWheel() {
        return buildMotionMode(AppMessage.MotionMode.TWO_WHEEL);
    }

    /**
     * 三轮模式
     */
    public String buildMotionThreeWheel() {
        return buildMotionMode(AppMessage.MotionMode.THREE_WHEEL);
    }

    /**
     * Sends one MOTION_SWITCH action that carries only the mode, with avoidance on and no
     * direction, speed or units.
     */
    public String buildMotionMode(AppMessage.MotionMode mode) {
        Request.Builder request = Request.newBuilder();
        request.setId(nextId()).setType(AppMessage.MessageType.ACTION);
        ActionParams.Builder actionParams = ActionParams.newBuilder();
        actionParams.setAvoid(true);
        ActionBundle.Builder actionBundle = ActionBundle.newBuilder();
        actionBundle.setStartTime(0);
        RobotAction.Builder action = RobotAction.newBuilder().setType(ActionType.MOTION_SWITCH);
        action.setMotionMode(mode);
        actionBundle.addAction(action.build());
        actionParams.addActions(actionBundle.build());

        request.setActions(actionParams.build());
        return encode(request.build());
    }
}

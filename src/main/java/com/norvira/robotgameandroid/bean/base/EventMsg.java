/*
 * Pairs an integer event id with an optional string body. The id constants fall into numeric
 * bands: Bluetooth in 2xxx; upgrade, Wi-Fi, media, download, battery and robot state in 4xxx;
 * call, picture and mode events in 5xxx; binding audit in 6xxx; in-app playback in 7xxx;
 * BIND_WX_SUCCESS and FINISH_CURRENT_ACTIVITY in 8xxx.
 */
package com.norvira.robotgameandroid.bean.base;

public class EventMsg {

    public static final int BLUETOOTH_CONNECTED     = 2001;
    public static final int BLUETOOTH_DISCONNECTED  = 2002;

    public static final int UPGRADE_FAIL            = 4001;
    public static final int UPGRADE_SUCCESS         = 4002;
    public static final int DOWNLOAD_PROGESS        = 4003;
    public static final int TERMINAL_DISCONNECT     = 4004;
    public static final int WIFICONNECTED           = 4006;
    public static final int WIFIDISCONNECTED        = 4007;
    public static final int WIFI_CONNECTING         = 4008;


    /**
     * The 4xxx band is split across the class and not in order; 4005, 4010, 4013 and 4021 are
     * unassigned. Check every constant before adding a value so two events never share an id.
     */
    public static final int BINDING_AUDIT_FAIL      = 6001;
    public static final int BINDING_AUDIT_SUCCESS   = 6002;
    public static final int HAS_NEW_BINDING_MESSAGE = 6003;

    /**
     * These two are 4xxx values even though they follow the 6xxx block.
     */
    public static final int HAS_NEW_LETTER          = 4009;
    public static final int REFESH_BINDING    = 4011;

    public static final int BLE_STATE_SCANING = 4016;
    public static final int BLE_STATE_CONNECTING = 4017;
    public static final int MEDIA_CHANGED = 4018;//当前音视频播放结束的状态
    public static final int PLAYING_MEDIA_ON_ROBOT = 4019;//机器人播放时播放状态
    public static final int PAUSE_MEDIA_ON_ROBOT = 4020;//机器人端暂停播放时播放状态
    public static final int WIFI_STATE = 4022;
    public static final int ROBOT_STATE = 4023;
    public static final int PLAYING_MEDIA_ON_APP  = 7001;//APP端播放视频
    public static final int READY_PLAY_MEDIA_ON_APP = 7002;//APP端准备视频
    public static final int COMPLETE_MEDIA_ON_APP = 7003;
    public static final int PAUSE_MEDIA_ON_APP  = 7004;
    public static final int RESOURCE_DELETE     = 4014;//机器中资源删除事件msg
    public static final int RESOURCE_DOWNLOAD_STATE = 4012;//资源下载状态
    public static final int ROBOT_BATTERY = 4015;
    public static final int BIND_WX_SUCCESS = 8001;
    public static final int FINISH_CURRENT_ACTIVITY = 8002;

    public static final int AVCHAT_INCALL = 5026;
    public static final int PICTURE_URL = 5025;
    public static final int MOTION_MODE_TWO = 5027;
    public static final int SWITCH_DEFINITION = 5028;

    /**
     * Both fields have setters, so one instance can be relabelled for another event. The
     * no-argument constructor leaves the id at 0 and the body null.
     */
    private int mMsgId;

    private String mBody;

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setMsgId(int msgId) {
        this.mMsgId = msgId;
    }


    public EventMsg() {
        super();
    }

    /**
     * An event without a body.
     */
    public EventMsg(int msgId) {
        this(msgId, null);
    }

    public EventMsg(int msgId, String body) {
        super();
        this.mMsgId = msgId;
        this.mBody = body;
    }

    public String getBody() {
        return mBody;
    }

    public int getMsgId() {
        return mMsgId;
    }


    @Override
    public String toString() {
        // A null body prints as the text null inside the quotes, for example
        // EventMsg{mBody='null', mMsgId=2001}.
        return "EventMsg{" +
                "mBody='" + mBody + '\'' +
                ", mMsgId=" + mMsgId +
                '}';
    }
}

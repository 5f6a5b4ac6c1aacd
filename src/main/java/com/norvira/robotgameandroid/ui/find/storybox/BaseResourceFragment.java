/*
 * Forms the base for resource pages: a shared toolbar layout whose fl_container holds each
 * subclass's own content layout. While listening, it takes device broadcasts and EventBus
 * messages. A device message about song info switches the toolbar icon animation on or off from
 * the shared playback state, and a matching EventBus message opens a Wi-Fi setup prompt. Toolbar
 * clicks go back or open the playing screen that fits the robot type. onStartListening and
 * onStopListening must be called in pairs, because each registration made in one is undone in the
 * other.
 */
package com.norvira.robotgameandroid.ui.find.storybox;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodor.music.core.MusicDeviceManager;
import com.solvodor.music.data.SolvodorSongInfoData;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.RobotType;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.util.IntentFilters;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.PlayingMediaActivity;
import com.norvira.robotgameandroid.ui.setting.wifi.storybox.ConfigWifiFragmentFirst;
import com.norvira.robotgameandroid.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseResourceFragment extends BaseCompatFragment  {

    @BindView(R.id.fl_toolbar_left_button)
    protected FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;
    @BindView(R.id.iv_right_img)
    protected ImageView mIvRightImg;
    @BindView(R.id.fl_toolbar_right_button)
    protected FrameLayout mFlToolbarRightButton;
    @BindView(R.id.iv_left_button_icon)
    protected ImageView mIvLeftButtonIcon;

    /**
     * 图标动画
     */
    protected AnimationDrawable animation;
    private MessageReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses an already built root view instead of inflating the layouts again.
        if (getCachedRootView() != null) {
            return getCachedRootView();
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        FrameLayout flContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        // The content is inflated with no parent, so layout_* attributes on its root element are
        // not applied when it is added to fl_container.
        View contentView = LayoutInflater.from(mContext).inflate(getContentLayoutId(), null);
        flContainer.addView(contentView);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.res_fragment_base;
    }


    @Override
    public void onStartListening() {
        super.onStartListening();
        // Both registrations are undone in onStopListening; unregistering a receiver that was
        // never registered throws, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        receiver = new MessageReceiver();
        IntentFilter filter = IntentFilters.getDeviceMessageFilter();
        mContext.registerReceiver(receiver, filter);
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        mContext.unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收到设备端发送的消息
     */
    public void onMessageReceived(Intent intent) {
        // The message id is the number after the action's prefix: for example, the action
        // "com.device.14" gives msgId 14, which updates the play state. A non-numeric suffix
        // throws here, and MessageReceiver catches it.
        String msgIdStr = intent.getAction().replace("com.device.", "");
        Bundle bundle = intent.getExtras();
        int msgId = Integer.parseInt(msgIdStr);
        String deviceMac = bundle.getString("deviceMac");
        // Messages without a deviceMac extra are handled; messages for another device are dropped.
        if (deviceMac != null) {
            if (!isCurrentDevice(deviceMac)) {
                Log.d("BaseResourceFragment", "receiveMessage: 不是当前设备的信息.忽略掉...");
                return;
            }
        }
        switch (msgId) {
            case 14:
                LogUtils.debug("BaseResourceFragment", "receiveMessage SolvodorMessageEvents.RECEIVE_SONG_INFO");
                updatePlayState();
                break;
            default:
                break;
        }
    }



    private boolean isCurrentDevice(String mac) {
        // With no device manager there is no current device, so every MAC-tagged message is
        // ignored. The comparison is an exact, case-sensitive string match.
        if (getMusicService() == null || mac == null) {
            return false;
        }
        return mac.equals(getMusicService().device.getMac());
    }

    private MusicDeviceManager getMusicService() {
        return MusicPlayerHolder.getInstance().getDeviceManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiMsg(EventMsg msg) {
        if (msg.getMsgId() == 1002) {
            showWifiDialog();
        }
    }

    private void showWifiDialog() {
        // Skips the prompt when the fragment is not attached, since the dialog needs the
        // activity's fragment manager.
        if (getActivity() != null) {
            ConfirmDialog
                    .newInstance()
                    .showConfirm(getString(R.string.disconnect_to_xiao_wang), getString(R.string.next_time),
                            getString(R.string.text_ready_config_wifi), new ConfirmDialog.SimpleConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // Confirming opens the first Wi-Fi setup page with false as its
                            // argument; the other button only closes the dialog.
                            startFragment(ConfigWifiFragmentFirst.newInstance(false));
                        }
                    }).showDialog(getActivity().getSupportFragmentManager());
        }
    }


    @SuppressLint("NewApi")
    public void updatePlayState() {
        // Reads the shared song info held by MusicPlayerHolder instead of data from the broadcast
        // itself.
        SolvodorSongInfoData songInfoData = MusicPlayerHolder.songInfo;
        if (songInfoData != null) {
            if (songInfoData.isPlay()) {
                startAnimation();
            } else {
                stopAnimation();
            }
        } else {
            Log.e("BaseResourceFragment", "handleMessage: data is null.");
        }
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        finishPage();
    }

    @OnClick(R.id.fl_toolbar_right_button)
    public void onViewClicked() {
        onPlayClicked();
    }


    protected void onPlayClicked() {
        RobotType robotType = DeviceStateHolder.getInstance().getRobotType();
        // Story box robots get their own playing screen; every other robot type opens the general
        // media player.
        if (robotType == RobotType.STORY_BOX) {
            startActivity(new Intent(getActivity(),StoryBoxPlayingActivity.class));
        } else {
            startActivity(new Intent(getActivity(),PlayingMediaActivity.class));
        }
    }


    protected abstract int getContentLayoutId();

    protected void finishPage() {
        popFragment();
    }

    protected void startAnimation() {
        animation.start();
    }

    protected void stopAnimation() {
        animation.stop();
    }

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from handling, such as a missing extras bundle or a bad message id, is
            // printed and swallowed so the receiver carries on.
            try {
                onMessageReceived(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

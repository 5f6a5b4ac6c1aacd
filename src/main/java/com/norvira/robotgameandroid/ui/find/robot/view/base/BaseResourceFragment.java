/*
 * Base for resource pages that puts each subclass's content layout inside a shared toolbar frame
 * and runs a frame animation on the right toolbar icon. onCreateView inflates res_fragment_base
 * and adds the layout from getContentLayoutId into its fl_container. After that, visibility
 * changes and EventMsg events start or stop animationDrawable. The toolbar buttons either pop the
 * fragment or open PlayingMediaActivity. animationDrawable is only assigned when the robot bind
 * state is non-zero, so start and stop do nothing until then.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.PlayTerminal;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.helper.MediaPlayerHelper;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.PlayingMediaActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点/度资源页面基类。
 */

public abstract class BaseResourceFragment extends BaseCompatFragment {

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
     * Read from mIvRightImg's drawable in onSupportVisible. It is null until the first visible
     * call with a non-zero bind state. The cast there requires that drawable to be an
     * AnimationDrawable.
     */
    protected AnimationDrawable animationDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.res_fragment_base;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class hands back a cached view, it is returned as is, and both the inflation
        // and the content insertion below are skipped.
        if (getCachedView() != null) {
            return getCachedView();
        }
        View rootView = inflater.inflate(getLayoutId(), container, false);
        FrameLayout contentView = rootView.findViewById(R.id.fl_container);
        // The child is inflated with a null parent, so the layout_ attributes on its root are
        // ignored and addView gives it FrameLayout default params.
        View contentChildView = LayoutInflater.from(mContext).inflate(getContentLayoutId(), null);
        contentView.addView(contentChildView);
        return rootView;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().a(this);
    }

    protected abstract int getContentLayoutId();

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Bind state 0 hides the play button. Any other value shows it and reads the animation
        // from the icon again each time the page becomes visible.
        if (AppSettings.getRobotBindState() == 0) {
            mFlToolbarRightButton.setVisibility(View.GONE);
        } else {
            mFlToolbarRightButton.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) mIvRightImg.getDrawable();
        }
        // The animation runs if either MediaPlayerHelper or the robot flag in AppSettings reports
        // playing, and stops otherwise, so the icon matches the current state whenever the page
        // appears.
        if (MediaPlayerHelper.getInstance().isPlaying() || AppSettings.isRobotPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().c(this);
    }

    /**
     * Ids 4019, 4020 and 2002 only act while DeviceStateHolder's playTerminal is ROBOT_PLAY. Ids
     * 7001 and 7004 act for any terminal. Any other id leaves the animation unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY) {
            switch (msg.getMsgId()) {
                case 4019:
                    startAnimation();
                    break;
                case 4020:
                    stopAnimation();
                    break;
                case 2002:
                    stopAnimation();
                    break;
            }
        }

        switch (msg.getMsgId()) {
            case 7001:
                startAnimation();
                break;
            case 7004:
                stopAnimation();
                break;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stopping on hide is undone by onSupportVisible, which re-checks the play state when the
        // page returns.
        stopAnimation();
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        goBack();
    }

    @OnClick(R.id.fl_toolbar_right_button)
    public void onViewClicked() {
        startPlayingMedia();
    }

    /**
     * 跳转到播放界面
     */
    protected void startPlayingMedia() {
        startActivity(new Intent(mActivity, PlayingMediaActivity.class));
    }

    protected void goBack() {
        pop();
    }

    /**
     * The null check matters because animationDrawable stays unset while the bind state has been 0
     * at every visible call.
     */
    protected void startAnimation() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    protected void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}

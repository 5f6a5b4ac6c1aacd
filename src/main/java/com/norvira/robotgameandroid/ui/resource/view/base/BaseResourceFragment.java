/*
 * Wraps each subclass's content layout in a shared frame with a toolbar and handles the toolbar
 * for all of them: the left button pops the fragment, and the right button opens
 * PlayingMediaActivity. The fragment registers on the default EventBus in initViews and
 * unregisters in onDestroy. In between, bus messages start or stop a frame animation on the right
 * image. That animation is only captured in onSupportVisible when AppPreferences reports a nonzero
 * last played media. Until then frameAnimation stays null and bus messages have no visible effect.
 */
package com.norvira.robotgameandroid.ui.resource.view.base;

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
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:资源模块Fragment基类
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
     * Null until onSupportVisible finds a nonzero last played media, and re-read each time the
     * fragment becomes visible; startAnimation and stopAnimation skip it while null.
     */
    protected AnimationDrawable frameAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //自定义视图
        if (getCustomView() != null) {
            // A non-null custom view is returned as is, so the base layout, its toolbar and the
            // content layout are all skipped.
            return getCustomView();
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // The base layout must contain fl_container; getContentLayoutId supplies the subclass body
        // that is added into it.
        FrameLayout flContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        // No parent is passed to inflate, so layout_ attributes on the content layout's root are
        // not applied.
        flContainer.addView(LayoutInflater.from(context).inflate(getContentLayoutId(), null));
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.res_fragment_base;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; onEventMainThread receives messages only between
        // these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A value of 0 hides the right image and leaves frameAnimation as it was; any other value
        // shows it and takes its drawable, which must be an AnimationDrawable or the cast throws.
        if (AppPreferences.getLastPlayMedia() == 0) {
            mIvRightImg.setVisibility(View.GONE);
        } else {
            mIvRightImg.setVisibility(View.VISIBLE);
            frameAnimation = (AnimationDrawable) mIvRightImg.getDrawable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Message 4019 starts the animation, 4020 and 2002 both stop it, and every other id is
        // ignored; ThreadMode.MAIN means this runs on the UI thread, as the drawable calls
        // require.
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

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        goBack();
    }

    @OnClick({R.id.fl_toolbar_right_button})
    public void onViewClicked() {
        createLoadingView();
    }

    /**
     * Protected so subclasses can replace what the right toolbar button does.
     */
    protected void createLoadingView() {
        startActivity(new Intent(activity, PlayingMediaActivity.class));
    }

    protected void goBack() {
        pop();
    }
    
    protected void startAnimation() {
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }

    protected void stopAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }


    protected abstract int getContentLayoutId();
}

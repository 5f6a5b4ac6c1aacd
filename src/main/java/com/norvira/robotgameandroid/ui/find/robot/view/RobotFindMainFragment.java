/*
 * Hosts a two-tab pager under a toolbar whose buttons and search bar open other screens, either
 * through the parent MainFragment or as a new activity. onLazyInitView registers the fragment with
 * EventBus and builds the tabs, and onDestroy unregisters it. While the fragment is registered,
 * EventMsg ids start or stop the right toolbar icon's frame animation. onSupportVisible also shows
 * or hides that icon and syncs the animation with the current playback state. When the view is
 * created, it looks through stored bind-account records, and if one matches the saved phone number
 * it deletes that record and offers to open the QR binding screen.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.FindPagerAdapter;
import com.norvira.robotgameandroid.bean.account.BindAccountRecord;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.PlayTerminal;
import com.norvira.robotgameandroid.bean.find.entity.TabEntity;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.helper.MediaPlayerHelper;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.accout.bind.QrCodeZbarFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.norvira.robotgameandroid.ui.resource.view.search.SearchMainFragment;
import com.norvira.robotgameandroid.ui.resource.view.star.PrivateZoneFragment;
import com.norvira.robotgameandroid.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class RobotFindMainFragment extends BaseCompatFragment {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_left_button_icon)
    ImageView mIvLeftImg;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.iv_right_img)
    ImageView mIvRightImg;
    @BindView(R.id.fl_toolbar_right_button)
    FrameLayout mFlToolbarRightButton;
    @BindView(R.id.prl_search)
    RelativeLayout mSearchLayout;
    @BindView(R.id.view_pager_find_main)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    CommonTabLayout mCommonTabLayout;

    /**
     * Created in initTabs with the child fragment manager, so the pager's pages belong to this
     * fragment.
     */
    private FindPagerAdapter pagerAdapter;
    /**
     * Taken from the right icon's drawable in onSupportVisible, which casts that drawable to
     * AnimationDrawable. It stays null until a visible call sees a nonzero playing media type, and
     * afterwards keeps its last value even if the button is hidden again.
     */
    protected AnimationDrawable rightImgAnimation;


    /**
     * The argument bundle is empty but is still set, so getArguments() returns a bundle rather
     * than null.
     */
    public static RobotFindMainFragment newInstance() {

        Bundle args = new Bundle();

        RobotFindMainFragment fragment = new RobotFindMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_main;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // The check keeps a repeat call from throwing, since EventBus refuses a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTabs();

    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.recommend)));
        tabs.add(new TabEntity(getString(R.string.category)));
        // Tab order has to match the adapter's page order, because positions are passed directly
        // between the two.
        mCommonTabLayout.setTabData(tabs);

        pagerAdapter = new FindPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Two listeners keep the pager and the tab strip in step: a swipe selects the matching
        // tab, and a tab tap selects the matching page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }
        });
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A playing media type of 0 hides the right button; any other value shows it and takes its
        // drawable as the animation.
        if (AppSettings.getPlayingMediaType() == 0) {
            mFlToolbarRightButton.setVisibility(View.GONE);
        } else {
            mFlToolbarRightButton.setVisibility(View.VISIBLE);
            rightImgAnimation = (AnimationDrawable) mIvRightImg.getDrawable();
        }
        // The icon animates if either the phone's media player or the robot is reported as
        // playing, and stops only when neither is.
        if (!MediaPlayerHelper.getInstance().isPlaying() && !AppSettings.isRobotPlaying()) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // savedInstanceState is passed through, but checkBindAccount never reads it.
        checkBindAccount(savedInstanceState);
    }

    public void checkBindAccount(Bundle savedInstanceState) {
        // Loads every stored BindAccountRecord through LitePal; a null or empty result means there
        // is nothing to prompt for.
        List<BindAccountRecord> bindAccountRecordList = LitePal.findAll(BindAccountRecord.class);
        if (bindAccountRecordList == null || bindAccountRecordList.size() <= 0) {
            return;
        }
        // Only the first record whose phone number equals the stored phone number is deleted and
        // prompted for; later records are left in the table. The record is deleted before the
        // dialog is shown, so each record triggers the prompt at most once.
        for (BindAccountRecord unbindRecord : bindAccountRecordList) {
            if (AppSettings.getPhoneNum().equals(unbindRecord.getPhoneNum())) {
                unbindRecord.delete();
                showBindDialog();
                break;
            }
        }
    }

    private void showBindDialog() {
        // Without an activity there is no fragment manager to show the dialog on, so the method
        // returns without prompting.
        if (getActivity() == null) {
            return;
        }
        // Confirming asks the parent fragment, which is cast to MainFragment, to switch to the QR
        // scanning fragment; the cancel override adds nothing beyond the base listener.
        ConfirmDialog.newInstance().showConfirm(getString(R.string.is_bind_device), getString(R.string.later_decision), getString(R.string.bind_immediately_bind), new ConfirmDialog.SimpleConfirmListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                ((MainFragment) getParentFragment()).switchTo(QrCodeZbarFragment.newInstance());
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        }).show(getActivity().getSupportFragmentManager());
    }


    /**
     * MAIN mode delivers events on the UI thread, where the drawable can be started and stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Ids 4019, 4020 and 2002 affect the icon only when the robot is the play terminal, while
        // 7001 and 7004 act regardless of terminal. For example, 4019 arriving while another
        // terminal plays is ignored, but 7001 always starts the animation.
        if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY) {
            switch (msg.getMsgId()) {
                case 4019:
                    startAnimation();
                    break;
                case 4020:
                case 2002:
                    stopAnimation();
                    break;
                default:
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
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        // The guard skips the call when lazy init never registered the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtils.log("RobotFindMainFragment","onDestroy() EventBus.getDefault().isRegistered(this)");
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 让右上角图标一直摇动
     */
    protected void startAnimation() {
        // The null check covers events and visibility changes that arrive before any drawable has
        // been taken.
        if (rightImgAnimation != null) {
            rightImgAnimation.start();
        }
    }

    /**
     * 让右上角图标停止摇动
     */
    protected void stopAnimation() {
        if (rightImgAnimation != null) {
            rightImgAnimation.stop();
        }
    }

    /**
     * One handler serves the three views bound with listeners. The left button and the search bar
     * go through the parent fragment, and the right button starts an activity.
     */
    @OnClick({R.id.fl_toolbar_left_button, R.id.fl_toolbar_right_button, R.id.prl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                startFragment(PrivateZoneFragment.newInstance());
                break;
            case R.id.fl_toolbar_right_button:
                // Opens the PlayingMediaActivity from the resource package as a separate activity
                // rather than inside the parent's container.
                startActivity(new Intent(_mActivity, PlayingMediaActivity.class));
                break;
            case R.id.prl_search:
                startFragment(SearchMainFragment.newInstance());
                break;
        }
    }

    private void startFragment(SupportFragment toFragment) {
        MainFragment mainFragment = (MainFragment) getParentFragment();
        // Does nothing when there is no parent fragment.
        if (mainFragment == null){
            return;
        }
        mainFragment.switchTo(toFragment);
    }
}

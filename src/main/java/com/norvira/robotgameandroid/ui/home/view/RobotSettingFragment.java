/*
 * Lists robot settings as numbered rows and keeps them in step with EventBus messages and a server
 * upgrade check. initCommonFields registers for events and fills items with rows 1 to 6, adding
 * battery row 5 only while the robot is connected. initViews then builds the adapter over that
 * list, so it must run after the list is filled. Each time the fragment becomes visible it redraws
 * the list and, 200 ms later, asks the server for upgrade info, which stores the robot version and
 * an upgrade flag in AppPreferences. Row clicks route by row id to other screens or to the scan
 * activity.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.RobotSettingAdapter;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.RobotSettingItem;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FamilyMemberFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FirmwareUpgradeFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.WifiConfigFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机器人信息 fragment
 *
 */

public class RobotSettingFragment extends BaseCompatFragment {
    @BindView(R.id.rv_robot_setting)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Rows come in the order 1, 2, 3, 4, (5), 6. That makes six rows when connected and five
     * otherwise, so index 4 holds either the battery row or the firmware row.
     */
    private ArrayList<RobotSettingItem> items = new ArrayList<>();
    private RobotSettingAdapter adapter;

    public static RobotSettingFragment newInstance() {
        Bundle args = new Bundle();
        RobotSettingFragment fragment = new RobotSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Opens ScanActivity on the first lazy init, whatever the connection state.
        ScanActivity.launch(context);
    }
    @Override
    public void initCommonFields() {
        super.initCommonFields();
        // Registered here and unregistered in onDestroy; in between, onEventMainThread receives
        // each EventMsg.
        EventBus.getDefault().register(this);
        items.add(new RobotSettingItem(1, getString(R.string.module_name_my_xiao_dou), R.drawable.home_icon_device_nick_name,
                AppPreferences.getRobotImei()));
        items.add(new RobotSettingItem(2, getString(R.string.module_name_family_member), R.drawable.home_icon_family_member, ""));
        items.add(new RobotSettingItem(3, getString(R.string.module_name_device_wifi), R.drawable.home_icon_config_wifi, ""));

        // Connection state is read once here; later changes reach the list only through
        // onEventMainThread.
        if (RobotManager.getInstance().isConnected()) {
            items.add(new RobotSettingItem(4, getString(R.string.module_name_blue_connect), R.drawable.home_icon_bluetooth_connect, getString(R.string.text_connected)));
            //电量
            items.add(new RobotSettingItem(5, getString(R.string.module_name_robot_battery), R.drawable.home_icon_battery, ""));
        } else {
            items.add(new RobotSettingItem(4, getString(R.string.module_name_blue_connect), R.drawable.home_icon_bluetooth_connect, getString(R.string.text_disconnected)));
        }
        items.add(new RobotSettingItem(6, getString(R.string.module_name_firmware_version), R.drawable.home_icon_firmware_upgrade, AppPreferences.getCurrentVersionCode()));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        toolbarTitle.setText(R.string.title_device_info);
        initStatusLayout();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Needs adapter, which initStatusLayout creates when initViews runs.
        adapter.notifyDataSetChanged();
        MyApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpgradeInfo();
            }
        }, 200);
    }

    /**
     * Builds the adapter over items and maps row ids to actions. Row 5, the battery row, does
     * nothing on click, and neither does any other unlisted id.
     */
    private void initStatusLayout() {
        adapter = new RobotSettingAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RobotSettingItem item = (RobotSettingItem) adapter.getItem(position);
                switch (item.getId()) {
                    case 1:
                        start(ChoiceDeviceFragment.newInstance());
                        break;
                    case 2:
                        start(FamilyMemberFragment.newInstance());
                        break;
                    case 3:
                        start(WifiConfigFragment.newInstance(false));
                        break;
                    case 4:
                        // When connected this row does nothing; otherwise it launches the scan
                        // again.
                        if (!RobotManager.getInstance().isConnected()) {
                            ScanActivity.launch(context);
                        }
                        break;
                    case 6:
                        // hasLatest is the flag that checkUpgradeInfo stores: true when the server
                        // listed at least one upgrade package.
                        if (AppPreferences.hasLatest()) {
                            start(FirmwareUpgradeFragment.newInstance());
                        }else{
                            ToastUtils.show(getString(R.string.current_is_last_version));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        pop();
    }

    /**
     * 主线程中接收Robot 连接状态消息 以及电量
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        switch (msg.getMsgId()) {
            case 2002:
                // With six rows, index 4 is the battery row, so it is removed. There is no break,
                // so control falls into the next cases and the list is refreshed a second time.
                if (adapter.getItemCount() == 6) {
                    adapter.remove(4);
                }
                adapter.notifyDataSetChanged();
            case 2001:
            case 4022:
                adapter.notifyDataSetChanged();
                break;
            case 4001:
            case 4002:
                checkUpgradeInfo();
                break;
            case 4015:
                // Five rows means there is no battery row yet, so one is inserted at index 4,
                // ahead of the firmware row, using the battery value from the app's robot status.
                // After the insert the count is 6, and a later 2002 message removes the row again.
                if (adapter.getItemCount() == 5) {
                    adapter.addData(4, new RobotSettingItem(5, getString(R.string.module_name_robot_battery), R.drawable.home_icon_battery,
                            MyApplication.getInstance().getRobotStatus().battery));
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initCommonFields, so the bus stops delivering to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches upgrade info for the stored robot IMEI. The subscription is disposed with this
     * fragment's lifecycle, and errors go to ErrorHandler.
     */
    private void checkUpgradeInfo() {
        RetrofitHelper.create3(HomeApi.class).checkUpgrade(AppPreferences.getRobotImei())
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<UpgradeInfoBean>() {
                    @Override
                    public void accept(UpgradeInfoBean upgradeInfoBean) throws Exception {
                        List<UpgradeInfoBean.UpgradePacakge> upgradePacakges = upgradeInfoBean.getUpgradePacakges();
                        // The stored version becomes row 6's value the next time items is built.
                        // The package count decides whether row 6 opens the upgrade screen.
                        AppPreferences.setCurrentVersionCode(upgradeInfoBean.getRobotVersion());
                        AppPreferences.setHasLatest(upgradePacakges.size() > 0);
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorHandler());
    }
    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_robot_setting;
    }
}

/*
 * Shows the robot's settings as SettingItem rows identified by numeric ids from 1 to 6, and opens
 * the matching screen when a row is tapped. onInitData builds the rows from AppSettings and the
 * playback connection state, and registers for EventBus messages. Those messages add or remove the
 * battery row (id 5) and trigger firmware checks. When the fragment becomes visible it refreshes
 * the list and, 200 ms later, requests upgrade info. The result is stored in AppSettings and read
 * when the firmware row is tapped.
 */
package com.norvira.robotgameandroid.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResultTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.setting.SettingAdapter;
import com.norvira.robotgameandroid.api.FirmwareService;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.SettingItem;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;
import com.norvira.robotgameandroid.controller.PlaybackControllerFactory;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.settings.AppSettings;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.setting.wifi.robot.RobotFirmwareUpgradeFragment;
import com.norvira.robotgameandroid.ui.setting.wifi.robot.WifiConfigFragment;
import com.norvira.robotgameandroid.ui.skill.view.ChoiceDeviceFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Robot setting
 */

public class RobotSettingFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_robot_setting)
    RecyclerView mRecyclerView;
    /**
     * Rows in display order are ids 1, 2, 3 and 4, then 5 only when connected, then 6. The battery
     * row, when present, sits at data index 4.
     */
    private ArrayList<SettingItem> settingItems = new ArrayList<>();
    /**
     * Footer below the settings rows, added once in initAdapter; tapping it opens
     * ChoiceDeviceFragment.
     */
    private View footerView;
    private SettingAdapter adapter;

    public static RobotSettingFragment newInstance() {
        Bundle args = new Bundle();
        RobotSettingFragment fragment = new RobotSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad(Bundle bundle) {
        super.onLazyLoad(bundle);
        ScanActivity.start(mActivity);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Registration happens before the rows are built, and onDestroy holds the matching
        // unregister.
        EventBus.getDefault().register(this);
        settingItems.add(new SettingItem(1, getString(R.string.module_name_my_device
        ), R.drawable.home_icon_device_nick_name, AppSettings.getRobotId()));
        settingItems.add(new SettingItem(2, getString(R.string.module_name_family_member
        ), R.drawable.home_icon_family_member, ""));
        settingItems.add(new SettingItem(3, getString(R.string.module_name_device_wifi
        ), R.drawable.home_icon_config_wifi, ""));
        // The battery row is included only if the playback controller is connected at this moment.
        // Later changes arrive through EventBus messages 2002 and 4015.
        if (PlaybackControllerFactory.getInstance().isConnected()) {
            settingItems.add(new SettingItem(4, getString(R.string.module_name_blue_connect), R.drawable.home_icon_bluetooth_connect, getString(R.string.text_connected
            )));
            settingItems.add(new SettingItem(5, getString(R.string.module_name_robot_battery
            ), R.drawable.home_icon_battery, ""));
        } else {
            settingItems.add(new SettingItem(4, getString(R.string.module_name_blue_connect), R.drawable.home_icon_bluetooth_connect, getString(R.string.text_disconnected
            )));
        }
        settingItems.add(new SettingItem(6, getString(R.string.module_name_firmware_version
        ), R.drawable.home_icon_firmware_upgrade, AppSettings.getFirmwareVersion()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.skil_fragment_robot_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.title_setting);
        // initAdapter creates the adapter that setAdapter and later callbacks use, so it has to
        // run first.
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Rebinds all rows, then schedules the firmware check 200 ms later on the application
        // handler. onDestroy removes the pending check if the fragment goes away first.
        adapter.notifyDataSetChanged();
        MyApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchUpgradeInfo();
            }
        }, 200);
    }

    private void initAdapter() {
        adapter = new SettingAdapter(settingItems);
        // Inflated with no parent because the adapter attaches it as a footer.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.setting_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(ChoiceDeviceFragment.newInstance());
            }
        });
        adapter.addFooterView(footerView);
        // Positions map straight to data items because no header is added. Ids 1 and 5 have no tap
        // action.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SettingItem item = (SettingItem) adapter.getItem(position);
                switch (item.getId()) {
                    case 2: //家庭成员
                        startFragment(FamilyMemberFragment.newInstance());
                        break;
                    case 3:
                        startFragment(WifiConfigFragment.newInstance(false));
                        break;
                    case 4:
                        if (!PlaybackControllerFactory.getInstance().isConnected()) {
                            //连接蓝牙
                            ScanActivity.start(mActivity);
                        }
                        break;
                    case 6://固件版本
                        // hasNewFirmware reflects the last fetchUpgradeInfo response. Before the
                        // first response arrives, it holds whatever AppSettings stored earlier.
                        if (AppSettings.hasNewFirmware()) {
                            startFragment(RobotFirmwareUpgradeFragment.newInstance());
                        } else {
                            ToastUtils.show(getString(R.string.current_is_last_version));
                        }

                        break;
                }
            }
        });
    }

    @OnClick({R.id.fl_toolbar_left_button})
    public void onViewClicked() {
        goBack();
    }


    /**
     * Delivered on the main thread, so the adapter can be changed directly. Ids 2001 and 4022 only
     * fall through to the final refresh, 4001 and 4002 refetch upgrade info, and unlisted ids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        int msgId = msg.getMsgId();
        switch (msgId) {
            case 2002:
                SettingItem item;
                // Scans data indices from the end down to 4, looking for the battery row. Example:
                // when connected, 6 rows plus the footer give getItemCount 7. At i=6 (the footer)
                // getItem returns null, i=5 holds id 6, and i=4 holds id 5, which is removed.
                for (int i = adapter.getItemCount() - 1; i > 3; i--) {
                    item = (SettingItem) adapter.getItem(i);
                    if (item != null && item.getId() == 5) {
                        adapter.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            case 2001:
            case 4022:
                break;
            case 4015:
                // Inserts the battery row only if none exists yet, so repeated 4015 messages do
                // not add duplicates.
                boolean isFindItem = false;
                for (SettingItem settingItem : adapter.getData()) {
                    if (settingItem.getId() == 5) {
                        isFindItem = true;
                        break;
                    }
                }
                if (isFindItem) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Index 4 puts the row right after the Bluetooth row (ids 1 to 4 sit at indices 0
                // to 3), restoring the order onInitData builds. Its text is the current battery
                // level.
                adapter.addData(4, new SettingItem(5, getString(R.string.module_name_robot_battery
                ), R.drawable.home_icon_battery, DeviceStateHolder.getInstance().batteryLevel));
                return;
            case 4001:
            case 4002:
                fetchUpgradeInfo();
                return;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // A null token clears every pending callback and message on the application handler, not
        // only the delayed firmware fetch.
        MyApplication.getHandler().removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Queries upgrade info for the stored robot id. The request is disposed with the fragment's
     * lifecycle.
     */
    private void fetchUpgradeInfo() {
        RetrofitClient.create(FirmwareService.class)
                .getUpgradeInfo(AppSettings.getRobotId())
                .compose(new ResultTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<UpgradeInfoBean>() {
                    @Override
                    public void accept(UpgradeInfoBean upgradeInfoBean) throws Exception {
                        List<UpgradeInfoBean.UpgradePacakge> upgradePacakges = upgradeInfoBean.getUpgradePacakges();
                        AppSettings.setFirmwareVersion(upgradeInfoBean.getRobotVersion());
                        // Any package in the response marks new firmware. An empty list clears the
                        // flag, so a tap on the firmware row then shows the up-to-date toast.
                        AppSettings.setHasNewFirmware(upgradePacakges.size() > 0);
                        adapter.notifyDataSetChanged();
                    }
                }, new ApiErrorCallback());
    }

}

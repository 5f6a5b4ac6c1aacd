/*
 * Builds the settings list for a story-box device and keeps its length in step with the connection
 * state. initCommonFields creates five SettingItem rows but puts only the first three in the list
 * given to the adapter. refreshItems runs whenever the fragment becomes visible or event 8005
 * arrives: it trims the list back to three rows when no device id is stored or the music player
 * holder reports no connection, and otherwise appends the battery and firmware rows. Row clicks
 * switch on each item's id, and the footer opens device selection. checkFirmwareVersion fetches
 * the server version and stores it in AppSettings, and EventBus stays registered from
 * initCommonFields until onDestroy.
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
import com.solvodor.music.player.MusicPlayer;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.utils.NetworkUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.setting.SettingItemAdapter;
import com.norvira.robotgameandroid.api.FirmwareService;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.SettingItem;
import com.norvira.robotgameandroid.bean.home.StoryBoxUpgradeInfo;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.robotgameandroid.helper.device.FirmwareUpgrader;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.setting.wifi.storybox.StoryBoxFirmwareVersionFragment;
import com.norvira.robotgameandroid.ui.setting.wifi.storybox.ConfigWifiFragmentFirst;
import com.norvira.robotgameandroid.ui.home.view.ChoiceDeviceFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FamilyMemberFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryBoxSettingFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_robot_setting)
    RecyclerView mRecyclerView;


    /**
     * Initial rows handed to SettingItemAdapter; it starts with only the three rows that are
     * always shown, and later changes go through the adapter.
     */
    private ArrayList<SettingItem> settingItems = new ArrayList<>();
    /**
     * Each row carries a numeric id that the click listener and event handler switch on: 1 device,
     * 2 family, 3 wifi, 5 battery, 6 firmware.
     */
    private SettingItem myDeviceItem;
    private SettingItem familyMemberItem;
    private SettingItem wifiItem;
    private SettingItem batteryItem;
    private SettingItem firmwareItem;

    private SettingItemAdapter adapter;
    /**
     * Footer below the data rows, so trimming and appending rows never touches it.
     */
    private View footerView;


    public static StoryBoxSettingFragment newInstance() {

        // The arguments bundle is empty; nothing is read from it in this class.
        Bundle args = new Bundle();

        StoryBoxSettingFragment fragment = new StoryBoxSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.skil_fragment_robot_setting;
    }

    @Override
    public void initCommonFields() {
        super.initCommonFields();
        // Registered here and unregistered only in onDestroy, so events are still handled while
        // the fragment is hidden.
        EventBus.getDefault().register(this);

        myDeviceItem = new SettingItem(1, getString(R.string.module_name_my_device), R.drawable.home_icon_device_nick_name,
                AppSettings.getDeviceId());

        familyMemberItem = new SettingItem(2, getString(R.string.module_name_family_member), R.drawable.home_icon_family_member, "");
        wifiItem = new SettingItem(3, getString(R.string.module_name_device_wifi), R.drawable.home_icon_config_wifi, "");
        // The battery and firmware rows are built now but left out of settingItems; refreshItems
        // or event 1001 appends them.
        batteryItem = new SettingItem(5, getString(R.string.module_name_robot_battery), R.drawable.home_icon_battery, "");
        // Takes the firmware version stored at creation time; this class never refreshes the row's
        // value afterwards.
        firmwareItem = new SettingItem(6, getString(R.string.module_name_firmware_version), R.drawable.home_icon_firmware_upgrade, AppSettings.getFirmwareVersion());

        settingItems.add(myDeviceItem);
        settingItems.add(familyMemberItem);
        settingItems.add(wifiItem);


    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.title_setting);
        // The adapter must exist before it is set on the list; refreshItems returns early while it
        // is still null.
        setupAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs once at start; events 4001 and 4002 repeat the request.
        checkFirmwareVersion();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //获取底层播放器
        MusicPlayer musicPlayer = FirmwareUpgrader.getInstance().getMusicPlayer();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }

        // Re-checked on every show because the device id or connection may have changed while the
        // screen was hidden.
        refreshItems();
    }

    private void refreshItems() {
        if (adapter == null) {
            return;
        }

        List<SettingItem> items = adapter.getData();
        int size = items.size();

        //设备号为空或设备未连接时，只保留前三项
        if (NetworkUtils.isEmpty(AppSettings.getDeviceId()) || !MusicPlayerHolder.getInstance().isConnected()) {
            if (size > 3) {
                for (int i = 0; i < (size - 3); i++) {
                    // Removes the current last row, with the index recomputed each pass because
                    // the list shrinks.
                    adapter.remove(adapter.getData().size() - 1);
                }
                // Redraws the row that is now last, index 2 after trimming.
                adapter.notifyItemChanged(adapter.getData().size() - 1);
            }
        } else {
            // Appends only when both rows are absent, battery first so the ids stay in order 5
            // then 6; if only one were present, nothing would be added.
            if (!items.contains(batteryItem) && !items.contains(firmwareItem)) {
                adapter.addData(batteryItem);
                adapter.addData(firmwareItem);
            }
        }
    }

    private void setupAdapter() {
        adapter = new SettingItemAdapter(settingItems);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.setting_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ChoiceDeviceFragment.newInstance());
            }
        });
        adapter.addFooterView(footerView);
        //Item的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the row's id rather than its position, so the same id works
                // however many rows are shown.
                int id = ((SettingItem) adapter.getItem(position)).getId();
                switch (id) {
                    case 3:
                        start(ConfigWifiFragmentFirst.newInstance(false));
                        break;
                    case 2:
                        start(FamilyMemberFragment.newInstance());
                        break;

                    case 6:
                        // Opens the upgrade screen only when AppSettings reports newer firmware;
                        // otherwise it shows the already-latest toast.
                        if (AppSettings.hasNewFirmware()) {
                            start(new StoryBoxFirmwareVersionFragment());
                        } else {
                            ToastUtils.show(getString(R.string.current_is_last_version));
                        }
                        break;
                    // Ids 1 and 5 land here and do nothing on click.
                    default:

                        break;
                }
            }
        });
    }


    @OnClick({R.id.fl_toolbar_left_button})
    public void onViewClicked() {
        pop();
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg event) {
        switch (event.getMsgId()) {
            // Both ids re-run the server version check.
            case 4002:
            case 4001:
                checkFirmwareVersion();
                break;
            case 8005:
                refreshItems();
                break;
            case 1001:
                // Unlike refreshItems, this branch checks neither the device id nor the
                // connection, and it finds the battery row by id 5 instead of by reference.
                List<SettingItem> dataList = adapter.getData();
                boolean containBattery = false;
                for (SettingItem item : dataList) {
                    if (item.getId() == 5) {
                        containBattery = true;
                        break;
                    }
                }

                if (!containBattery) {
                    adapter.addData(batteryItem);
                    adapter.addData(firmwareItem);
                } else {
                    // When the rows already exist, it redraws all of them so their values show
                    // current data.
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
        // Pairs with the register call in initCommonFields.
        EventBus.getDefault().unregister(this);
    }

    // 获取服务器上的最新版本号并保存
    private void checkFirmwareVersion() {
        // Runs the request on the IO scheduler and delivers on the main thread; AutoDispose ends
        // the subscription with the fragment's lifecycle, and failures go to ErrorHandler.
        RetrofitHelper.create(FirmwareService.class, "http://api.vendor.example/devices/version/update/x1000-6255NS/").getStoryBoxVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // Reads the whole body as a string; an OkHttp body can be consumed only
                        // once.
                        String responseStr = responseBody.string();
                        StoryBoxUpgradeInfo storyBoxUpgradeInfo = JsonUtils.fromJson(responseStr, StoryBoxUpgradeInfo.class);
                        String serverVersion = storyBoxUpgradeInfo.getVersionName();
                        // Only the version name is kept from the parsed response.
                        AppSettings.setLatestVersion(serverVersion);
                    }
                }, new ErrorHandler());
    }

}

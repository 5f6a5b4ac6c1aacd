/*
 * Lists the robots found by a Bluetooth scan, connects to the one the user taps, and opens the
 * test item screen once the link is up. The scan button stops any scan, disconnects, empties the
 * list and starts a fresh scan through the shared RobotManager. Each discovered device arrives as
 * a BlueToothEntity event on the main thread and is added only if its key is new. A tap sets the
 * target device, connects and shows a spinner; an EventMsg with id 2001 closes the spinner and
 * starts TestItemActivity with the chosen device's IMEI. EventBus registration starts in initView
 * and ends in onDestroy, which also releases the manager.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bean.base.BlueToothEntity;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.net.socket.SocketService;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FactoryMainActivity extends BaseCompatActivity {

    private static final byte[] tagBytes = {0x4c, 0x42};

    @BindView(R.id.tv_scan_status)
    TextView mTvScanStatus;
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.btn_scan_device)
    Button mBtnScanDevice;
    @BindView(R.id.test_device_list)
    RecyclerView mRecyclerView;

    private RobotManager bleManager;
    private DeviceTestAdapter deviceAdapter;

    private BlueToothEntity selectedDevice;
    private SpotsDialog connectingDialog;

    /**
     * Both collections hold the same entities: the map answers the duplicate check by key and the
     * list is what the adapter draws, so the two must be filled and cleared together.
     */
    private HashMap<String, BlueToothEntity> devicesByKey = new HashMap<>();
    private ArrayList<BlueToothEntity> devices = new ArrayList<>();

    private String[] permissions = {Manifest.permission.CAMERA ,
            Manifest.permission.RECORD_AUDIO ,
            Manifest.permission.READ_PHONE_STATE ,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_factory_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        bleManager = RobotManager.getInstance();
        checkPermissions(null, permissions);

        startService(new Intent(this, SocketService.class));

        connectingDialog = new SpotsDialog(this, R.style.bleConnectingDialog);

        // The adapter is handed this very list, so later add and clear calls on it followed by
        // notifyDataSetChanged update the rows without passing a new list.
        deviceAdapter = new DeviceTestAdapter(devices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field because the 2001 handler later reads this device's IMEI for the
                // next screen.
                selectedDevice = (BlueToothEntity) adapter.getItem(position);
                RobotManager.getInstance().setTargetDevice(selectedDevice.getDevice());
                mTvConnectStatus.setText("正在连接蓝牙设备，请等待...");
                bleManager.connect();
                // Repeated taps while connecting reuse the already visible spinner instead of
                // showing it again.
                if (!connectingDialog.isShowing()) {
                    connectingDialog.show();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(BlueToothEntity blueToothEntity) {
        // A device reported several times during one scan, with the same key each time, appears
        // only once in the list.
        if (!devicesByKey.containsKey(blueToothEntity.getKey())) {
            LogUtils2.info("MHY_FactoryMainActivity", "onEventMain()" + blueToothEntity.getImei());
            devicesByKey.put(blueToothEntity.getKey(), blueToothEntity);
            devices.add(blueToothEntity);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg eventMsg) {
        // Any other message id is ignored here.
        if (eventMsg.getMsgId() == 2001) {
            mTvConnectStatus.setText("蓝牙连接成功");
            LogUtils2.info("MHY_FactoryMainActivity", "onEventMain() 蓝牙连接成功");
            if (connectingDialog.isShowing()) {
                connectingDialog.dismiss();
            }
            Intent intent = new Intent(FactoryMainActivity.this, TestItemActivity.class);
            intent.putExtra("device_imei", selectedDevice.getImei());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early while the manager has not been assigned.
        if (bleManager == null) {
            return;
        }
        if (bleManager.isConnected()) {
            mTvConnectStatus.setText("蓝牙连接中");
        } else {
            mTvConnectStatus.setText("蓝牙未连接");
        }
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the stored robot IMEI is emptied whenever this screen
        // closes.
        AppPreferences.setRobotImei("");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistering first means no further scan or connection events reach this activity while
        // the manager is released.
        bleManager.release();
        super.onDestroy();
    }

    @OnClick({R.id.btn_scan_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan_device:
                initStatusLayout();
                break;
        }
    }

    /**
     * Scan and connection are stopped before the lists are cleared, and the new scan starts only
     * afterwards, so the list holds only devices found by this scan.
     */
    private void initStatusLayout() {
        bleManager.stopScan();
        bleManager.disconnect();
        devices.clear();
        devicesByKey.clear();
        deviceAdapter.notifyDataSetChanged();
        bleManager.startScan();
        mTvScanStatus.setText("正在扫描蓝牙中...");
    }

}

/*
 * Lists the music devices known to the shared MusicPlayerHolder and lets the user connect to one
 * or rescan. The list, the connect request and the rescan all go through that singleton. A tap
 * calls connect and shows a progress dialog, and EventBus messages delivered on the main thread
 * either close the screen or refresh the list.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodor.music.model.MusicDevice;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import dmax.dialog.SpotsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XwDeviceListActivity extends BaseCompatActivity {
    @BindView(R.id.rv_device_list)
    RecyclerView mRvDevice;
    @BindView(R.id.btn_rescan)
    Button mBtnRescan;

    private DeviceListAdapter adapter;
    private SpotsDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xw_device_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceListAdapter(MusicPlayerHolder.getInstance().getDeviceList());
        mRvDevice.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view1, position) -> {
            // Reads the device by position from the holder's current list instead of from the
            // adapter.
            connectDevice(MusicPlayerHolder.getInstance().getDeviceList().get(position));
        });
    }

    private void connectDevice(MusicDevice musicDevice) {
        // Dismisses any earlier dialog first, so repeated taps leave only one progress dialog on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new SpotsDialog(this, "");
        dialog.show();
        MusicPlayerHolder.getInstance().connect(musicDevice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg eventMsg) {
        int msgId = eventMsg.getMsgId();
        // Message id 1001 hides the dialog and closes the screen, 8006 reloads the list from the
        // holder, and all other ids are ignored.
        switch (msgId) {
            case 1001:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.show("");
                finish();
                break;
            case 8006:
                adapter.replaceData(MusicPlayerHolder.getInstance().getDeviceList());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding on to, a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.btn_rescan)
    public void onViewClicked() {
        MusicPlayerHolder.getInstance().scanDevices();
    }
}

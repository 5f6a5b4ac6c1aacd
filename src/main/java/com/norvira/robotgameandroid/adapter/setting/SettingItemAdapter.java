package com.norvira.robotgameandroid.adapter.setting;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.home.SettingItem;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.device.DeviceStateHolder;

import java.util.List;

/**
 * The story box's setting rows: icon, name and the row's information on the right. The Wi-Fi row
 * (3), the battery row (5) and the firmware row (6) show what the box last reported; the firmware
 * row is marked while a newer firmware is known.
 */
public class SettingItemAdapter extends BaseQuickAdapter<SettingItem, BaseViewHolder> {

    public SettingItemAdapter(List<SettingItem> data) {
        super(R.layout.home_robot_setting_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingItem item) {
        helper.setImageResource(R.id.iv_setting_left_icon, item.getIconResId());
        helper.setText(R.id.tv_setting_left_name, item.getName());
        String info = item.getRightInfo();
        if (item.getId() == SettingItem.DEVICE_WIFI) {
            info = DeviceStateHolder.getInstance().wifiName;
        } else if (item.getId() == SettingItem.ROBOT_BATTERY) {
            info = DeviceStateHolder.getInstance().battery;
        } else if (item.getId() == SettingItem.FIRMWARE_VERSION) {
            info = AppSettings.getFirmwareVersion();
        }
        helper.setText(R.id.tv_setting_right_info, info == null ? "" : info);
        // Rows are recycled, so every row sets the mark and the arrow.
        boolean newFirmware = item.getId() == SettingItem.FIRMWARE_VERSION && AppSettings.hasNewFirmware();
        helper.getView(R.id.iv_setting_new_mark).setVisibility(newFirmware ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_setting_right_arrow).setVisibility(item.getId() == SettingItem.ROBOT_BATTERY ? View.GONE : View.VISIBLE);
    }
}

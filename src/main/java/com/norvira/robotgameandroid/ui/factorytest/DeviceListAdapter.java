/*
 * Fills each xw_item_device row from a MusicDevice, with getName in tv_device_name and getMac in
 * tv_device_mac. The list given to the constructor becomes the adapter's data.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.solvodor.music.model.MusicDevice;

import java.util.List;

/**
 * The story boxes a scan found: name and MAC address.
 */
public class DeviceListAdapter extends BaseQuickAdapter<MusicDevice, BaseViewHolder> {

    public DeviceListAdapter(List<MusicDevice> data) {
        super(R.layout.xw_item_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicDevice item) {
        helper.setText(R.id.tv_device_name, item.getName());
        helper.setText(R.id.tv_device_mac, item.getMac());
    }
}

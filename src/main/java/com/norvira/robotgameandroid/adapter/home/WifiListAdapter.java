/*
 * Lists WiFi entries in a reused account-number row layout, writing each entry's name and
 * registering the delete button.
 */
package com.norvira.robotgameandroid.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.home.WifiInfo;

import java.util.List;

public class WifiListAdapter extends BaseQuickAdapter<WifiInfo, BaseViewHolder> {

    public WifiListAdapter(List<WifiInfo> list) {
        super(R.layout.item_account_num, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiInfo item) {
        bindWifiItem(helper, item);
    }

    protected void bindWifiItem(BaseViewHolder helper, WifiInfo item) {
        helper.setText(R.id.tv_account_num, item.getWifiName());
        // Registering the child view routes its clicks to the adapter's item-child-click listener;
        // without it the button's taps never reach that listener.
        helper.addOnClickListener(R.id.btn_del_num);
    }
}

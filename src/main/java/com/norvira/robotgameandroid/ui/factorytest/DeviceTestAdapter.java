/*
 * Binds each device entry to a row of the test list: the entry's key goes in the label, and the
 * result stored in AppPreferences under the entry's IMEI goes in the status text. The status
 * colour is chosen from that stored result.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.BlueToothEntity;
import com.norvira.robotgameandroid.storage.AppPreferences;

import java.util.List;

public class DeviceTestAdapter extends BaseQuickAdapter<BlueToothEntity, BaseViewHolder> {

    /**
     * Text colours of the status view as the layout first sets them. They are captured once so
     * that rows with no result can be reset to them when a recycled row comes back red or green.
     */
    private ColorStateList defaultStatusColors;

    public DeviceTestAdapter(List<BlueToothEntity> list) {
        super(R.layout.factory_item_test_device_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlueToothEntity item) {
        bindDevice(helper, item);
    }

    protected void bindDevice(BaseViewHolder helper, BlueToothEntity item) {
        helper.setText(R.id.tv_test_imei, item.getKey());
        TextView statusView = helper.getView(R.id.tv_test_status);
        // Read on the first bind, before this adapter has recoloured any status view.
        if (defaultStatusColors == null) {
            defaultStatusColors = statusView.getTextColors();
        }
        String validate = AppPreferences.getValue(item.getImei());
        // A missing or empty stored result shows the "未完成" text in the layout's default colour.
        if (TextUtils.isEmpty(validate)) {
            helper.setText(R.id.tv_test_status, "未完成");
            statusView.setTextColor(defaultStatusColors);
        } else {
            helper.setText(R.id.tv_test_status, validate);
            if ("未通过".equals(validate)) {
                helper.setTextColor(R.id.tv_test_status, Color.RED);
            } else if ("已通过".equals(validate)) {
                helper.setTextColor(R.id.tv_test_status, MyApplication.getInstance().getResources().getColor(R.color.pass_green));
            }
        }
    }
}

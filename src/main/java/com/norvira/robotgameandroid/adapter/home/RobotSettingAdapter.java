/*
 * Fills each robot settings row with the item's icon and name, then picks its right-hand text,
 * "new" mark and arrow from the item's numeric id. Ids 1, 3, 4, 5 and 6 ignore the item's own
 * right-hand text and show values read at bind time from stored preferences, the robot connection
 * manager or the application's robot status. A row only shows fresh values when the list binds it
 * again. Because holders are reused, each id check sets the mark, the ellipsize mode and the arrow
 * for both outcomes, so no recycled row keeps another row's state.
 */
package com.norvira.robotgameandroid.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.WifiState;
import com.norvira.robotgameandroid.bean.home.RobotSettingItem;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.net.socket.common.utils.StringUtils;
import com.norvira.robotgameandroid.config.WifiStateManager;

import java.util.List;

public class RobotSettingAdapter extends BaseQuickAdapter<RobotSettingItem, BaseViewHolder> {

    public RobotSettingAdapter(List<RobotSettingItem> list) {
        super(R.layout.home_robot_setting_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RobotSettingItem item) {
        // All binding is delegated so a subclass can override bindSettingItem instead of convert.
        bindSettingItem(helper, item);
    }

    /**
     * The checks run in order and later ones overwrite the right-hand text set earlier, so for ids
     * 1, 3, 4 and 5 the item's getRightInfo value is replaced.
     */
    protected void bindSettingItem(BaseViewHolder helper, RobotSettingItem item) {
        helper.setImageResource(R.id.iv_setting_left_icon, item.getIconResId());
        helper.setText(R.id.tv_setting_left_name, item.getName());
        // Item 6 shows the version and a mark when a newer one exists
        if (item.getId() == 6) {
            if (AppPreferences.hasLatest()) {
                helper.getView(R.id.iv_setting_new_mark).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_setting_new_mark).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_setting_right_info, AppPreferences.getCurrentVersionCode());
        } else {
            helper.getView(R.id.iv_setting_new_mark).setVisibility(View.GONE);
            helper.setText(R.id.tv_setting_right_info, item.getRightInfo());
        }
        // For id 1 the stored IMEI replaces the text set above; START ellipsize cuts the front of
        // a long value so its last characters stay visible.
        if (item.getId() == 1) {
            helper.setText(R.id.tv_setting_right_info, AppPreferences.getRobotImei());
            ((TextView)helper.getView(R.id.tv_setting_right_info)).setEllipsize(TextUtils.TruncateAt.START);
        } else {
            ((TextView)helper.getView(R.id.tv_setting_right_info)).setEllipsize(TextUtils.TruncateAt.END);
        }
        if (item.getId() == 4) {
            // Shows the connection state at the moment of binding; a later change is not shown
            // until the row is bound again.
            helper.setText(R.id.tv_setting_right_info, RobotManager.getInstance().isConnected() ?
                    mContext.getString(R.string.text_connected) :
                    mContext.getString(R.string.text_disconnected));
        }
        if (item.getId() == 3) {
            // A null state clears the text, a CONNECTED state shows the network name passed
            // through stripQuotes, and any other state shows the disconnected text.
            WifiState wifiState = MyApplication.getInstance().getRobotStatus().wifiState;
            if(wifiState == null) {
                helper.setText(R.id.tv_setting_right_info, "");
            } else {
                if (wifiState.getState() == WifiState.State.CONNECTED) {
                    helper.setText(R.id.tv_setting_right_info, WifiStateManager.stripQuotes(wifiState.getName()));
                } else {
                    helper.setText(R.id.tv_setting_right_info, mContext.getString(R.string.text_disconnected));
                }
            }
        }
        if (item.getId() == 5) {
            String battery = MyApplication.getInstance().getRobotStatus().battery;
            // An empty battery value sets empty text explicitly, so a recycled row does not keep
            // an older reading.
            if(StringUtils.isEmpty(battery)) {
                helper.setText(R.id.tv_setting_right_info, "");
            } else {
                helper.setText(R.id.tv_setting_right_info, battery);
            }
        }
        // Items 4 and 5 only show information and have no arrow
        switch (item.getId()) {
            case 4:
            case 5:
                helper.getView(R.id.iv_setting_right_arrow).setVisibility(View.GONE);
                break;
            default:
                helper.getView(R.id.iv_setting_right_arrow).setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Lists the bound robots with alias and IMEI, and marks the robot whose IMEI matches the one
 * stored in AppPreferences as the one in use.
 */
package com.norvira.robotgameandroid.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.storage.AppPreferences;

import java.util.List;

/**
 * 机器人列表适配器
 */
public class RobotChoiceAdapter extends BaseQuickAdapter<BindingRobotDataBean, BaseViewHolder> {

    public RobotChoiceAdapter(List<BindingRobotDataBean> data) {
        super(R.layout.home_recycle_item_robot_choice, data);
    }

    @Override protected void convert(BaseViewHolder helper, BindingRobotDataBean item) {
        bindRobot(helper, item);
    }

    protected void bindRobot(BaseViewHolder holder, BindingRobotDataBean robot) {
        // AppPreferences.getRobotImei() must be non-null. Both branches set the icon, so a
        // recycled row never keeps a stale selection mark.
        if (AppPreferences.getRobotImei().equals(robot.getImei())) {
            holder.getView(R.id.iv_flag_use).setBackgroundResource(
                    R.drawable.home_icon_device_is_selected);
        } else {
            holder.getView(R.id.iv_flag_use).setBackgroundResource(
                    R.drawable.home_icon_device_not_selected);
        }
        holder.setText(R.id.tv_robot_alias, robot.getrAlias());
        holder.setText(R.id.tv_robot_id, robot.getImei());
    }
}

/*
 * Copies whichever fields a robot-info report carries into a RobotInfo bean, then posts that bean
 * as JSON under event 4023 on the default EventBus. A battery value also updates the shared robot
 * status and first posts its own 4015 event. Usable storage is also saved to AppPreferences.
 * Fields absent from the report stay at the bean's defaults.
 */
package com.norvira.robotgameandroid.processor;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.RobotInfo;
import com.norvira.robotgameandroid.storage.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class RobotInfoProcessor extends StateProcessor {
    @Override
    public void process(AppMessage.RobotState state) {
        AppMessage.RobotInfo ri = state.getRobotInfo();
        RobotInfo info = new RobotInfo();
        //电量
        if (ri.hasBattery()) {
            int battery = ri.getBattery();
            info.setBattery(battery);
            LogUtils.log("MHY_RobotInfoProcessor", "萝卜电量 == " + battery);
            // The status keeps the battery as a percent string, so 85 becomes "85%", while the
            // 4015 body is the bare "85".
            MyApplication.getInstance().getRobotStatus().battery = battery + "%";
            EventBus.getDefault().post(new EventMsg(4015, battery + ""));
        }
        //存储
        if (ri.hasUsableStorage()) {
            int usableStorage = ri.getUsableStorage();
            info.setUsableStorage(usableStorage);
            // Total storage is copied only when usable storage is present, even if the report
            // carries a total.
            info.setTotalStorage(ri.getTotalStorage());
            AppPreferences.setUsableStorage(usableStorage);
        }
        //充电状态
        if (ri.hasBatteryState()) {
            switch (ri.getBatteryState()) {
                case CHARGEOK:
                    info.setChargeState(RobotInfo.BatteryChargeState.CHARGEOK);
                    break;
                case CHARGENO:
                    info.setChargeState(RobotInfo.BatteryChargeState.CHARGENO);
                    break;
                case CHARGING:
                    info.setChargeState(RobotInfo.BatteryChargeState.CHARGING);
                    break;
            }
        }
        //软件版本
        info.setVersionName(ri.getVersionName());
        // Unlike the other fields, the version name above is copied without a presence check.
        LogUtils.log("MHY_RobotInfoProcessor", info.toString());
        // Posted for every report, even one with no battery, storage or charge fields.
        EventBus.getDefault().post(new EventMsg(4023, JsonUtils.toJson(info)));

    }
}

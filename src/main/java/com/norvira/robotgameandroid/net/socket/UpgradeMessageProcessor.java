/*
 * Handles UPGRADE responses. It first stamps AppPreferences.noValue with the receive time, then
 * acts on the upgrade-params type: type 2 passes the download progress to UpgradeProgressHelper
 * and posts it as EventMsg 4003, type 0 posts the finish text as 4002, and type 3 posts a failure
 * notice as 4001. Missing params, a missing type or a missing field end handling with nothing
 * posted.
 */
package com.norvira.robotgameandroid.net.socket;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.UpgradeProgressHelper;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.storage.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/*
 * socket() UPGRADE 消息处理类
 *
 */

public class UpgradeMessageProcessor extends SocketMessageProcessor {

    private static final String TAG = "MHY_UpgradeMessageProcessor";

    @Override
    public void processMessage(AppMessage.Response.Builder builder) {
        //记录收到消息的时间
        AppPreferences.noValue = System.currentTimeMillis();

        LogUtils2.info(TAG, "received() AppMessage.MessageType.UPGRADE ");

        // The timestamp is already set, so responses without params still count as received.
        if (!builder.hasUpgradeParams()) return;

        AppMessage.UpgradeParams upgradeParams = builder.getUpgradeParams();
        if (!upgradeParams.hasType()) return;

        if (upgradeParams.getType() == 2 && upgradeParams.hasDownloadProgress()) {
            //固件下载 实时信息
            String downloadProgress = upgradeParams.getDownloadProgress();
            LogUtils2.info(TAG, "received() 固件下载实时信息 == " + downloadProgress);
            UpgradeProgressHelper.update(downloadProgress);
            EventBus.getDefault().post(new EventMsg(4003, downloadProgress));
        } else if (upgradeParams.getType() == 0 && upgradeParams.hasUpgradeFinish()) {
            //升级完成提示
            String upgradeFinish = upgradeParams.getUpgradeFinish();
            LogUtils2.info(TAG, "received() upgradeFinish == " + upgradeFinish);
            EventBus.getDefault().post(new EventMsg(4002, upgradeFinish));
        }else if( upgradeParams.getType() == 3){

            EventBus.getDefault().post(new EventMsg(4001,"升级失败"));
        }
    }

    @Override
    public String getClassName(){
        return TAG;
    }
}

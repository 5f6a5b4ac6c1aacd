/*
 * Logs any received broadcast and turns it into EventMsg 1003 on the default EventBus. It reads no
 * extras, so subscribers get only the code and must reload the device list themselves.
 */
package com.norvira.robotgameandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.bean.base.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class DeviceListChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.info("DeviceListChangeReceiver", "onReceive() intent = " + intent.toString());
		EventBus.getDefault().post(new EventMsg(1003));
	}
}

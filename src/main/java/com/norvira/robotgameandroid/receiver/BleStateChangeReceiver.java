/*
 * Listens for Bluetooth adapter state changes and logs each of the four states; only the
 * turning-off state acts, closing and then releasing the RobotManager singleton.
 */
package com.norvira.robotgameandroid.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.bluetooth.RobotManager;

public class BleStateChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing EXTRA_STATE defaults to STATE_OFF, which is only logged; values outside the
        // four cases fall through the switch with no effect.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                LogUtils2.log("MHY_BleStateChangeReceiver", "STATE_OFF");
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                LogUtils2.log("MHY_BleStateChangeReceiver", "STATE_TURNING_OFF");
                // Runs while the adapter is still shutting down, so RobotManager is torn down
                // before STATE_OFF arrives; close is called before release.
                RobotManager.getInstance().close();
                RobotManager.getInstance().release();
                break;
            case BluetoothAdapter.STATE_ON:
                LogUtils2.log("MHY_BleStateChangeReceiver", "STATE_ON");
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                LogUtils2.log("MHY_BleStateChangeReceiver", "STATE_TURNING_ON");
                break;
        }
    }
}

/*
 * Shows ConfigWifiFragmentSecond, created with newInstance(true), as the root fragment inside
 * fl_container of its layout; the activity does nothing else besides choosing that layout.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.os.Bundle;

import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.ui.setting.wifi.storybox.ConfigWifiFragmentSecond;

public class ChangeXwWiFiActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xw_wifi;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadRootFragment(R.id.fl_container, ConfigWifiFragmentSecond.newInstance(true));
    }
}

package com.norvira.robotgameandroid.ui.setting.wifi.storybox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

/**
 * First step of the story box's Wi-Fi setup: tells the user to put the box into configuration
 * mode, then goes on to the second step (ConfigWifiFragmentSecond), which sends the network.
 */
public class ConfigWifiFragmentFirst extends BaseCompatFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlLeftButton;

    /**
     * bindAccess: the setup is part of binding the box, so the second step offers to skip it.
     */
    public static ConfigWifiFragmentFirst newInstance(boolean bindAccess) {
        Bundle args = new Bundle();
        args.putBoolean("bind_access", bindAccess);
        ConfigWifiFragmentFirst fragment = new ConfigWifiFragmentFirst();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment_config_wifi_first;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(getString(R.string.my_config_wifi));
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_next:
                start(ConfigWifiFragmentSecond.newInstance(getArguments().getBoolean("bind_access", false)));
                break;
            default:
                break;
        }
    }
}

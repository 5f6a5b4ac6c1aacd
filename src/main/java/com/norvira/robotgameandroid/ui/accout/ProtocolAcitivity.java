/*
 * Shows the user protocol page in a web view placed in the layout's protocol container. The
 * toolbar title is set to the protocol string, and the left toolbar button closes the screen. The
 * page address is the "robot.server" system property, or a built-in default when it is unset,
 * followed by the protocol page path.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.activity.BaseAgentWebActivity;

public class ProtocolAcitivity extends BaseAgentWebActivity {

    @BindView(R.id.fl_toolbar_left_button) FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_protocol;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Calls the base setup first, then changes the toolbar title.
        super.initView(savedInstanceState);
        toolbarTitle.setText(getString(R.string.text_user_protocol));
    }

    @Override
    protected String getUrl() {
        // The path is appended with no separator, so the base must end in "/"; for example, a base
        // "X/" gives "X/api/html/protocol.html".
        return System.getProperty("robot.server", "http://service-v2.robot-app.example/") + "api/html/protocol.html";
    }

    @Override
    protected int getIndicatorColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected ViewGroup getWebContainer() {
        // Hands the protocol layout container to the base activity through this override; the cast
        // requires that view to be a ViewGroup.
        return (ViewGroup) findViewById(R.id.ll_user_protocol);
    }
    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked(){
        // Closes this activity and returns to whichever screen started it.
        finish();
    }
}

package com.norvira.robotgameandroid.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.util.UrlHelper;
import com.norvira.robotgameandroid.ui.base.activity.BaseAgentWebActivity;

/**
 * Shows a web page full screen. The URL comes from the "h5Url" extra set by start().
 */
public class FullScreenH5Activity extends BaseAgentWebActivity {

    private String h5Url;

    public static void start(Context context, String h5Url) {
        Intent intent = new Intent(context, FullScreenH5Activity.class);
        intent.putExtra("h5Url", h5Url);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before delegating, so h5Url is already set when the base initialisation calls
        // getUrl.
        h5Url = getIntent().getStringExtra("h5Url");
        super.initData(savedInstanceState);
    }

    @Override
    protected int getIndicatorColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public int getLayoutId() {
        return R.layout.skill_fragment_voice_skill_detail;
    }

    @Override
    protected String getUrl() {
        // h5Url is passed through UrlHelper.buildUrl rather than loaded as given.
        return UrlHelper.getInstance().buildUrl(h5Url);
    }

    @Override
    protected ViewGroup getWebContainer() {
        return (ViewGroup) findViewById(R.id.fl_content);
    }

    @OnClick
    public void onViewClicked() {
        // The activity closes only when agentWeb.back() returns false.
        if (!agentWeb.back()){
            finish();
        }
    }

    @Override
    public void onBackPressed2() {
        // Falls back to the base back handling only when agentWeb.back() returns false.
        if (!agentWeb.back()){
            super.onBackPressed2();
        }
    }
}

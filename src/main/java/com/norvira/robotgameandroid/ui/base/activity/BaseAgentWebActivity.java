package com.norvira.robotgameandroid.ui.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.just.agentweb.AgentWeb;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

/**
 * An activity that shows a web page (AgentWeb) in the container from getWebContainer; the page of
 * getUrl is loaded in initView. Back goes back in the page's history first.
 */
public abstract class BaseAgentWebActivity extends BaseCompatActivity {

    protected AgentWeb agentWeb;

    @Override
    protected void initView(Bundle savedInstanceState) {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getWebContainer(), new ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(getIndicatorColor(), -1)
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    /**
     * AgentWeb的ParentView
     */
    protected abstract ViewGroup getWebContainer();

    /**
     * 要加载的url
     */
    protected abstract String getUrl();

    /**
     * indicator 颜色, -1: the theme's
     */
    protected int getIndicatorColor() {
        return -1;
    }

    @Override
    public void onBackPressed2() {
        if (agentWeb == null || !agentWeb.back()) {
            super.onBackPressed2();
        }
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Hosts a web page inside a fragment through the AgentWeb library. The base fragment first runs
 * its own binding and init hooks. Then onViewCreated points the error-layout config at the base
 * retry layout and calls loadUrl2 with getUrl, which builds the AgentWeb from the protected
 * getters and starts loading. Subclasses must supply the parent view and may override the other
 * getters to use their own clients, settings, layout or interceptor. The pause, resume and destroy
 * callbacks reach the web lifecycle only once agentWeb has been built.
 */
package com.norvira.robotgameandroid.ui.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.norvira.robotgameandroid.R;

/**
 * description：AgentWeb基类
 */
public abstract class BaseAgentWebFragment extends BaseCompatFragment {

    /**
     * Set by loadUrl2 and null until the view has been created, which is why each lifecycle
     * forwarder checks it before use.
     */
    protected AgentWeb agentWeb;
    private AgentWebUIControllerImplBase uiController;
    private ErrorLayoutConfig errorLayoutConfig;
    /**
     * Each middleware field holds the instance its getter created most recently, which is the one
     * handed to the latest build.
     */
    private MiddlewareWebChromeBase webChromeMiddleware;
    private MiddlewareWebClientBase webClientMiddleware;

    /**
     * 错误页面配置
     */
    protected static class ErrorLayoutConfig {
        /**
         * Starts at the library's error page, and retryViewId starts at 0 until set; onViewCreated
         * replaces both before the first load.
         */
        private int errorLayoutId = R.layout.agentweb_error_page;
        private int retryViewId;

        public void setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
        }

        public void setRetryViewId(int retryViewId) {
            this.retryViewId = retryViewId;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two setters below overwrite the layout and retry IDs on whatever config
        // getErrorLayoutConfig returns, including a config supplied by an override.
        errorLayoutConfig = getErrorLayoutConfig();
        errorLayoutConfig.setErrorLayoutId(R.layout.base_error_retry_layout);
        errorLayoutConfig.setRetryViewId(R.id.tv_error_retry);
        // super.onViewCreated has already run initViews and initData, so a subclass can prepare
        // the value getUrl returns there, before this load.
        loadUrl2(getUrl());
    }

    /**
     * 创建AgentWeb并加载url，在{@link #onViewCreated(View, Bundle)}中调用
     *
     * @param url 要加载的url
     */
    protected void loadUrl2(String url) {
        // Each call builds a new AgentWeb and replaces the one held in agentWeb. Every getter is
        // called once per build, in this order. LayoutParams(-1, -1) is MATCH_PARENT for both
        // width and height, so the web view fills its parent.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebView(getWebView())
                .setWebLayout(getWebLayout())
                .setAgentWebWebSettings(getAgentWebSettings())
                .setWebViewClient(getWebViewClient())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebChromeClient(getWebChromeClient())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(getUiController())
                .setMainFrameErrorView(errorLayoutConfig.errorLayoutId, errorLayoutConfig.retryViewId)
                .useMiddlewareWebChrome(getWebChromeMiddleware())
                .useMiddlewareWebClient(getWebClientMiddleware())
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Created on first call and then returned on every later call. An override may return its own
     * config, but onViewCreated still sets the layout and retry IDs on it.
     */
    protected ErrorLayoutConfig getErrorLayoutConfig() {
        if (errorLayoutConfig == null) {
            errorLayoutConfig = new ErrorLayoutConfig();
        }
        return errorLayoutConfig;
    }

    /**
     * uiController is never assigned in this class, so this returns null unless a subclass
     * overrides the method.
     */
    protected AgentWebUIControllerImplBase getUiController() {
        return uiController;
    }


    @Override
    public void onPause() {
        // agentWeb is null if the view was never created, and in that case the web lifecycle call
        // is skipped.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The web lifecycle is destroyed before super.onDestroy, which then disposes the base
        // fragment's own resources.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * AgentWeb的ParentView
     */
    protected abstract ViewGroup getAgentWebParent();

    /**
     * indicator 颜色
     */
    protected int getIndicatorColor() {
        return -1;
    }


    /**
     * indicator 高度
     */
    protected int getIndicatorHeight() {
        return -1;
    }

    /**
     * AgentWeb中的WebViewClient
     */
    protected WebViewClient getWebViewClient() {
        return null;
    }

    /**
     * 构建AgentWebSettings
     */
    protected IAgentWebSettings getAgentWebSettings() {
        return AgentWebSettingsImpl.getInstance();
    }

    /**
     * AgentWeb中的WebView类
     */
    protected WebView getWebView() {
        return null;
    }

    /**
     * 构造IWebLayout
     */
    protected IWebLayout getWebLayout() {
        return null;
    }

    /**
     * AgentWeb的权限拦截器
     */
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    /**
     * AgentWeb中的WebChromeClient
     */
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    /**
     * 要加载的url
     */
    protected String getUrl() {
        // Subclasses override this to give the address that onViewCreated loads once.
        return "";
    }


    protected MiddlewareWebChromeBase getWebChromeMiddleware() {
        // Each call creates a new, empty middleware and stores it in the field.
        webChromeMiddleware = new MiddlewareWebChromeBase() {
        };
        return webChromeMiddleware;
    }

    protected MiddlewareWebClientBase getWebClientMiddleware() {
        webClientMiddleware =  new MiddlewareWebClientBase() {
        };
        return webClientMiddleware;
    }

}

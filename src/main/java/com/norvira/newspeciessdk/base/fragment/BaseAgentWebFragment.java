/*
 * Embeds an AgentWeb page in the view returned by getWebParent once the base a(View, Bundle) has
 * run. The page is built from overridable hooks for the web view, layout, settings, clients,
 * permission interceptor, UI controller, middleware, error page and URL. C, B and D forward to
 * agentWeb's web lifecycle before calling the superclass. They leave it alone while agentWeb is
 * still null.
 */
package com.norvira.newspeciessdk.base.fragment;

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
import com.just.agentweb.R;

/**
 * 封装AgentWeb加载网页的方法
 */
public abstract class BaseAgentWebFragment extends BaseCompatFragment {
    protected AgentWeb agentWeb;
    private AgentWebUIControllerImplBase uiController;
    /**
     * These two fields hold the last middleware objects created by getMiddlewareWebChrome and
     * getMiddlewareWebClient.
     */
    private MiddlewareWebChromeBase middlewareWebChrome;
    private MiddlewareWebClientBase middlewareWebClient;
    /**
     * Created on first use by initStatusLayout and reused after that.
     */
    private ErrorPageConfig errorPageConfig;

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        ErrorPageConfig statusLayout = initStatusLayout();// 错误页

        // Each hook below is called once during this chain, and agentWeb is assigned only when go
        // returns, so it stays null if any step throws. The layout params -1, -1 are MATCH_PARENT
        // in both dimensions.
        agentWeb = AgentWeb.with(this)

                .setAgentWebParent(getWebParent(), new ViewGroup.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())// 使用默认进度条
                .setWebView(getWebView())
                .setWebLayout(getWebLayout())
                .setAgentWebWebSettings(getWebSettings())// 设置 IAgentWebSettings。
                .setWebViewClient(getWebViewClient())// WebViewClient
                .setPermissionInterceptor(getPermissionInterceptor())// 权限拦截
                .setWebChromeClient(getWebChromeClient())
                .interceptUnkownUrl() // 拦截找不到相关页面的Scheme
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)// 严格模式
                .setAgentWebUIController(getUiController())//自定义UI
                .setMainFrameErrorView(statusLayout.errorLayoutId, statusLayout.reloadViewId)//参数1是错误显示的布局，参数2点击刷新控件ID
                .useMiddlewareWebChrome(getMiddlewareWebChrome())// 设置WebChromeClient中间件，支持多个WebChromeClient
                .useMiddlewareWebClient(getMiddlewareWebClient())// 设置WebViewClient中间件，支持多个WebViewClient
                .createAgentWeb()
                .ready()
                .go(getUrl());// 开启加载

    }

    protected ErrorPageConfig initStatusLayout() {
        if (errorPageConfig == null) {
            errorPageConfig = new ErrorPageConfig();
        }
        return errorPageConfig;
    }

    protected AgentWebUIControllerImplBase getUiController() {
        return uiController;
    }

    @Override
    public void C() {
        // agentWeb is null if C runs before the page was built.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.C();
    }

    @Override
    public void B() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.B();
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; nothing reaches agentWeb here.
        super.a(requestCode, resultCode, data);
    }

    @Override
    public void D() {
        if (agentWeb != null) {
            // Destroys the web lifecycle before the superclass D runs.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.D();
    }

    protected IAgentWebSettings getWebSettings() {
        return AgentWebSettingsImpl.getInstance();
    }

    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        // Each call builds a new middleware with no overrides and overwrites the field, so a
        // subclass overrides this to add behaviour.
        return middlewareWebChrome = new MiddlewareWebChromeBase() {
        };
    }

    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return middlewareWebClient = new MiddlewareWebClientBase() {
        };
    }

    protected String getUrl() {
        // Subclasses override this to choose the page passed to go.
        return "";
    }

    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    /**
     * The only abstract hook; the web view fills this parent in both dimensions.
     */
    protected abstract ViewGroup getWebParent();

    protected int getIndicatorColor() {
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }

    protected WebViewClient getWebViewClient() {
        return null;
    }

    protected WebView getWebView() {
        return null;
    }

    protected IWebLayout getWebLayout() {
        return null;
    }

    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    protected static class ErrorPageConfig {
        /**
         * errorLayoutId starts as AgentWeb's own error page layout, and reloadViewId keeps the int
         * default 0 since this class never assigns it.
         */
        private int errorLayoutId = R.layout.agentweb_error_page, reloadViewId;
    }

}

/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView set up in a parent view by a builder:
 * with(..).setAgentWebParent(..).useDefaultIndicator(..)[options].createAgentWeb().ready().go(url).
 * The WebView sits in a frame with a progress line on top and, after a main-frame error, the
 * error layout over it (a click on its retry view reloads). Callbacks run through the chains
 * middleware -> AgentWeb's client -> the app's client.
 */
public class AgentWeb {

    /**
     * How strictly Java objects added to the page are checked. This stand-in adds none, so
     * the value has no effect here.
     */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private final CommonBuilder builder;
    private View errorView;

    private AgentWeb(CommonBuilder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        frame = new FrameLayout(activity);
        View pageView;
        if (builder.webLayout != null) {
            pageView = builder.webLayout.getLayout();
            webView = builder.webLayout.getWebView();
        } else {
            webView = builder.webView != null ? builder.webView : new WebView(activity);
            pageView = webView;
        }
        frame.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            if (builder.indicatorColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            }
            int heightDp = builder.indicatorHeightDp > 0 ? builder.indicatorHeightDp : 2;
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                    activity.getResources().getDisplayMetrics());
            indicator.setVisibility(View.GONE);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                    Gravity.TOP));
        } else {
            indicator = null;
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /**
     * Settings and client chains, applied once by PreAgentWeb.ready().
     */
    void ready() {
        IAgentWebSettings settings = builder.settings != null ? builder.settings : AgentWebSettingsImpl.getInstance();
        settings.toSetting(webView);

        AgentWebUIControllerImplBase uiController = builder.uiController != null
                ? builder.uiController : new AgentWebUIControllerImplBase();
        DefaultWebClient client = new DefaultWebClient(activity, this, builder.openOtherPageWays,
                builder.interceptUnknownUrl, uiController);
        client.setDelegate(builder.webViewClient);
        WebViewClientDelegate firstClient = client;
        if (builder.webClientMiddleware != null) {
            builder.webClientMiddleware.setDelegate(client);
            firstClient = builder.webClientMiddleware;
        }
        webView.setWebViewClient(firstClient);

        DefaultChromeClient chrome = new DefaultChromeClient(indicator, builder.permissionInterceptor);
        chrome.setDelegate(builder.webChromeClient);
        WebChromeClientDelegate firstChrome = chrome;
        if (builder.webChromeMiddleware != null) {
            builder.webChromeMiddleware.setDelegate(chrome);
            firstChrome = builder.webChromeMiddleware;
        }
        webView.setWebChromeClient(firstChrome);
    }

    void showErrorPage() {
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayoutRes, frame, false);
            View clickView = builder.errorClickViewId > 0 ? errorView.findViewById(builder.errorClickViewId) : null;
            (clickView != null ? clickView : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorPage();
                    webView.reload();
                }
            });
            frame.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    void hideErrorPage() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        };
    }

    /**
     * Goes one page back in the WebView's history; false when there is none.
     */
    public boolean back() {
        // This stub only steps back through the WebView history, whereas AgentWeb's back() first
        // leaves a full-screen video if one is showing and only then goes back.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                // This stub resumes only this WebView, whereas AgentWeb's default lifecycle also
                // calls resumeTimers(), which restarts the timers of every WebView in the process.
                webView.onResume();
            }

            @Override
            public void onPause() {
                // This stub pauses only this WebView, whereas AgentWeb's default lifecycle also
                // calls pauseTimers(), which pauses the timers of every WebView in the process.
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                ViewGroup parent = (ViewGroup) frame.getParent();
                if (parent != null) {
                    parent.removeView(frame);
                }
                webView.destroy();
            }
        };
    }

    public static class AgentBuilder {

        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {

        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /**
         * A progress line on top of the page; color -1 = theme colour, heightDp -1 = 2 dp.
         */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.useIndicator = true;
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }
    }

    public static class CommonBuilder {

        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor = -1;
        private int indicatorHeightDp = -1;
        private WebView webView;
        private IWebLayout webLayout;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private PermissionInterceptor permissionInterceptor;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private AgentWebUIControllerImplBase uiController;
        private int errorLayoutRes = R.layout.agentweb_error_page;
        private int errorClickViewId;
        private MiddlewareWebChromeBase webChromeMiddleware;
        private MiddlewareWebClientBase webClientMiddleware;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        /** null = a new WebView */
        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** null = the WebView alone */
        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** null = AgentWebSettingsImpl */
        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        /**
         * Links to schemes no app handles are swallowed instead of loaded (and failing).
         */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        /** See {@link SecurityType}. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** null = AgentWebUIControllerImplBase */
        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        /**
         * @param errorLayoutRes layout shown over the page after a main-frame error
         * @param clickViewId    the view in it that reloads (0 = the whole layout)
         */
        public CommonBuilder setMainFrameErrorView(int errorLayoutRes, int clickViewId) {
            this.errorLayoutRes = errorLayoutRes;
            this.errorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            this.webChromeMiddleware = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            this.webClientMiddleware = middleware;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}

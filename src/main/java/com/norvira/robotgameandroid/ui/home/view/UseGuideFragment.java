/*
 * Shows a guide web page at a fixed path under the server base URL and switches between content
 * and an error view. The three client callbacks only set hasError, from HTTP status codes, load
 * failures or the page title, and onPageFinished reads that flag to pick the view. Only
 * onRetryClick clears the flag; it also shows loading and reloads the same URL. Once the flag is
 * set, every later page finish shows the error until the user retries.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.ui.base.fragment.BaseAgentWebFragment;

public class UseGuideFragment extends BaseAgentWebFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_content)
    FrameLayout mContent;

    /**
     * Built once per instance from the base URL when the fragment is constructed.
     */
    private String guideUrl = ServerUrls.getInstance().getBaseUrl() + "mb-h5/guide/guide.html";
    private boolean hasError = false;


    public static UseGuideFragment newInstance() {
        Bundle args = new Bundle();
        UseGuideFragment fragment = new UseGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(getString(R.string.module_name_use_guide));
        setErrorText(getString(R.string.load_url_failed));
    }

    @Override
    protected String getUrl() {
        return guideUrl;
    }


    @Override
    protected View getStatusTargetView() {
        return mContent;
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Cleared before reloading so that a successful retry can reach showContent.
        hasError = false;
        showLoading();
        agentWeb.getUrlLoader().loadUrl(getUrl());
    }

    @Override
    protected int getIndicatorColor() {
        // The progress indicator uses the app's primary color.
        return getResources().getColor(R.color.colorPrimary);
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked(View view) {
        // The binding passes in the clicked view, so only the back button's id pops this fragment.
        if (view.getId() == R.id.fl_toolbar_left_button) {
            pop();
        }
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // The status code and main-frame checks below need API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    int statusCode = errorResponse.getStatusCode();
                    // Only 404, 500 and 502 on the main frame count; any other HTTP error code
                    // leaves the page treated as loaded.
                    if (request.isForMainFrame()
                            && (statusCode == 404 || statusCode == 500 || statusCode == 502)) {
                        hasError = true;
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Negative codes are the WebViewClient ERROR_* load failures, such as a failed
                // host lookup or a timeout. The codes 404, 500 and 502 are accepted here as well.
                if (errorCode < 0 || errorCode == 404 || errorCode == 500 || errorCode == 502) {
                    hasError = true;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils2.debug("BaseCompatFragment", "onPageFinished()");
                // Picks the status view once loading ends; every finish without a flagged error
                // calls showContent.
                if (hasError) {
                    showNetworkError();
                } else {
                    showContent();
                }
            }
        };
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                LogUtils2.debug("BaseCompatFragment", "onReceivedTitle() " + s);
                // Matching is by substring, so a title such as "Error 404", or any title
                // containing 500 or 502, sets the flag. Empty or null titles are skipped.
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("404") || s.contains("500") || s.contains("502")) {
                        hasError = true;
                    }
                }
            }
        };
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        // Calls getView(), so it works only after the fragment's view exists. It returns the same
        // fl_content container that serves as the status target.
        return (ViewGroup) getView().findViewById(R.id.fl_content);
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_message_detail;
    }
}

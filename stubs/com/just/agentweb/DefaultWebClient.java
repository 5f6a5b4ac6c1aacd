/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

/**
 * AgentWeb's own WebViewClient, before the app's client in the chain. It shows the error page
 * when the main frame fails (hidden again when a load ends without error) and handles links to
 * other apps (tel:, weixin:, intent:...) as {@link OpenOtherPageWays} says.
 */
public class DefaultWebClient extends WebViewClientDelegate {

    /**
     * What to do with a link another app can open.
     */
    public enum OpenOtherPageWays {
        /** open it right away */
        DERECT,
        /** ask the user first */
        ASK,
        /** do not open it */
        DISALLOW
    }

    private final Activity activity;
    private final AgentWeb agentWeb;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;
    private final AgentWebUIControllerImplBase uiController;
    private boolean mainFrameError;

    DefaultWebClient(Activity activity, AgentWeb agentWeb, OpenOtherPageWays ways, boolean interceptUnknownUrl,
                     AgentWebUIControllerImplBase uiController) {
        this.activity = activity;
        this.agentWeb = agentWeb;
        this.openOtherPageWays = ways;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.uiController = uiController;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleOtherApp(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleOtherApp(view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameError) {
            agentWeb.hideErrorPage();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mainFrameError = true;
        agentWeb.showErrorPage();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mainFrameError = true;
            agentWeb.showErrorPage();
        }
        super.onReceivedError(view, request, error);
    }

    /**
     * @return true when the url is not a web page and was dealt with here
     */
    private boolean handleOtherApp(WebView view, String url) {
        if (url == null || url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
                || url.startsWith("about:") || url.startsWith("javascript:") || url.startsWith("data:")) {
            return false;
        }
        final Intent intent;
        try {
            intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return interceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            // No app for it: swallow it, or let the WebView try (and fail) when not intercepting.
            return interceptUnknownUrl;
        }
        switch (openOtherPageWays) {
            case DERECT:
                startOtherApp(intent);
                break;
            case ASK:
                uiController.onOpenPagePrompt(view, url, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 1) {
                            startOtherApp(intent);
                        }
                        return true;
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }

    private void startOtherApp(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.i("DefaultWebClient", "no app for " + intent);
        }
    }
}

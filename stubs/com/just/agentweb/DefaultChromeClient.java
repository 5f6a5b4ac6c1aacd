/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * AgentWeb's own WebChromeClient, before the app's chrome client in the chain: it moves the
 * progress indicator and lets the PermissionInterceptor refuse device requests of the page.
 */
class DefaultChromeClient extends WebChromeClientDelegate {

    private final ProgressBar indicator;
    private final PermissionInterceptor permissionInterceptor;

    DefaultChromeClient(ProgressBar indicator, PermissionInterceptor permissionInterceptor) {
        this.indicator = indicator;
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (permissionInterceptor != null && permissionInterceptor.intercept(request.getOrigin().toString(),
                request.getResources(), "onPermissionRequest")) {
            request.deny();
            return;
        }
        super.onPermissionRequest(request);
    }
}

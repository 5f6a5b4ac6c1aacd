/* Stand-in for SafeWebView (not served on Maven Central): the members this app calls. */
package android.webkit.safe;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView with the known unsafe built-in JavaScript objects removed. Since API 17 the
 * platform's addJavascriptInterface only exposes @JavascriptInterface methods, so the bridge
 * itself needs no rework here.
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets desktop Chrome inspect this app's WebViews (meant for debug builds).
     */
    public void enableWebContentsDebugging() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Removes the objects that older system WebViews inject and that let page script reach Java
     * (searchBoxJavaBridge_, accessibility, accessibilityTraversal).
     */
    public void removeSearchBoxJavaBridge() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * The chrome client that subclasses extend; it keeps WebChromeClient's handling of
     * prompt/alert/progress.
     */
    public class SafeWebChromeClient extends WebChromeClient {
    }
}

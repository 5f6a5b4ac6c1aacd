/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A custom layout for the WebView: getLayout() is added to the AgentWeb parent and getWebView()
 * (a view inside it) is the page view.
 */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    V getLayout();

    T getWebView();
}

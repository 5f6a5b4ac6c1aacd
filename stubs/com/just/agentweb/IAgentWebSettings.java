/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Applies the settings of an AgentWeb's WebView.
 */
public interface IAgentWebSettings<T extends WebSettings> {

    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}

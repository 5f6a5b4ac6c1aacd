/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

/**
 * A WebViewClient placed in front of AgentWeb's own client: it sees each callback first and
 * passes it on (super) to the rest of the chain.
 */
public class MiddlewareWebClientBase extends WebViewClientDelegate {
}

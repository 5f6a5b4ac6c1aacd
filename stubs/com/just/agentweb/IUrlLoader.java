/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

public interface IUrlLoader {

    void loadUrl(String url);
}

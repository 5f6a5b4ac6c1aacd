/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

/**
 * An AgentWeb whose views exist but which has loaded nothing yet.
 */
public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Applies the settings and the client chains to the WebView.
     */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    /**
     * Loads url (nothing for an empty one) and returns the AgentWeb.
     */
    public AgentWeb go(String url) {
        ready();
        agentWeb.getUrlLoader().loadUrl(url);
        return agentWeb;
    }
}

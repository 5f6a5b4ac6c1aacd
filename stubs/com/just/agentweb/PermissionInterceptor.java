/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

/**
 * Asked before a page gets device resources (camera, microphone...): return true to refuse.
 */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}

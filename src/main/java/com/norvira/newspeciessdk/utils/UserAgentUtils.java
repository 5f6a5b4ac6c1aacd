package com.norvira.newspeciessdk.utils;

/**
 * User-Agent工具类
 */

public class UserAgentUtils {

    /**
     * The system's HTTP agent (http.agent, e.g. "Dalvik/2.1.0 (Linux; U; Android 9; ...)"), with
     * characters an HTTP header cannot carry (outside printable ASCII) replaced by '?'.
     * "" when the property is not set.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent", "");
        StringBuilder sb = new StringBuilder(agent.length());
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            sb.append(c == '\t' || (c > '\u001f' && c < '\u007f') ? c : '?');
        }
        return sb.toString();
    }
}

/* Stand-in for the JPush Android SDK's internal HTTP response (cn.jiguang.http, not served on Maven Central): only the members this app calls. */
package cn.jiguang.http;

import java.util.HashMap;
import java.util.Map;

/** What HttpRequester got for a url: the status (or its own error code), chosen headers and the body text. */
public class HttpResponse {

    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private int responseCode;
    private String body;

    public HttpResponse(String url) {
        this.url = url;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }
}

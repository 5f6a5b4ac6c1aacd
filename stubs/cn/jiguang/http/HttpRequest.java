/* Stand-in for the JPush Android SDK's internal HTTP request (cn.jiguang.http, not served on Maven Central): only the members this app calls. */
package cn.jiguang.http;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for HttpRequester: the url (rewritten on an SSL retry), the headers to send (filled
 * through getHeaders()), the body to post, and the timeouts in ms (negative keeps the connection's
 * own).
 */
public class HttpRequest {

    private String url;
    private final Map<String, String> headers = new HashMap<>();
    private final byte[] body;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean readResponse;

    public HttpRequest(String url, byte[] body, int connectTimeout, int readTimeout, boolean readResponse) {
        this.url = url;
        this.body = body;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.readResponse = readResponse;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isReadResponse() {
        return readResponse;
    }
}

/*
 * Sends GET and POST requests over HttpURLConnection and turns IOExceptions, other Exceptions and
 * stack overflow into an HttpResponse carrying a numeric code instead of throwing. Each send runs
 * openConnection (which may route through an HTTP proxy on port 80), then for HTTPS connections
 * initSslContext and the shared socket factory, then applyRequestConfig, the body write and read,
 * and finally fillResponseInfo. The static sslFallback flag, shared by both senders, lets a later
 * handshake failure retry with the URL rebuilt by rewriteUrl. All text constants live in static
 * fields filled by decode when the class loads.
 */
package cn.jiguang.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.jiguang.log.Logger2;
import cn.jiguang.util.HeaderUtils;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpRequester {
    /**
     * Charset name used both to URL-encode query values and to turn response bytes into the body
     * string.
     */
    public static final String charset;
    /**
     * Host of the HTTP proxy that openConnection uses, always on port 80.
     */
    public static final String proxyHost;
    /**
     * Public switch read by both senders; when false, the rewritten-URL retry after a handshake
     * failure is skipped, though sslFallback is still set.
     */
    public static boolean allowSslRetry = true;
    /**
     * Shared by all requests and replaced on every HTTPS send through initSslContext; it stays
     * null until a getInstance call succeeds.
     */
    private static SSLContext sslContext;
    /**
     * Applied as the hostname verifier only when non-null, so any value stored here must also
     * implement HostnameVerifier, or the cast fails and the send reports code 3006.
     */
    private static TrustManager trustManager;
    /**
     * Set true by the first SSLHandshakeException in either sender and never reset here, so only
     * handshake failures after that one can take the retry path.
     */
    private static boolean sslFallback;
    /**
     * Indexed table of decoded texts (log tag at index 3, messages, header names, URL prefixes,
     * date pattern); indexes are fixed across the class, so reordering entries changes every use.
     */
    private static final String[] strings;
    private static final SimpleDateFormat dateFormat;

    // The constants are stored XOR-encoded and decoded once on class load.
    static {
        charset = decode("");
        proxyHost = decode("");
        strings = new String[]{
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
        // Built after the array so that index 31 is already decoded; Locale.ENGLISH keeps day and
        // month names independent of the device locale.
        dateFormat = new SimpleDateFormat(strings[31], Locale.ENGLISH);
    }

    /**
     * Each char is XORed with a key chosen by its position modulo 5, cycling 67, 47, 47, 80, 52;
     * for example position 7 gives 7 % 5 = 2 and key 47. The result is interned, so equal
     * constants share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Keys are appended as given and values are URL-encoded with charset, with the literal between
     * entries added only when another entry follows. A null or empty map yields an empty string,
     * and an exception while encoding stops the loop and returns what was built so far.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder("");
        if(params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            try {
                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    builder.append(entry.getKey());
                    builder.append("");
                    builder.append(URLEncoder.encode(entry.getValue(), charset));
                    if(iterator.hasNext()) {
                        builder.append("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    /**
     * Returns an unconnected connection, so callers can still configure it. The proxy check needs
     * a non-null context whose package holds the permission in strings[19] (checkPermission
     * returning 0); otherwise the direct route is used.
     */
    public static HttpURLConnection openConnection(Context context, String urlString) throws IOException {
        URL url = new URL(urlString);
        String extraInfo;
        URLConnection connection;
        if(context != null && context.getPackageManager().checkPermission(strings[19], context.getPackageName()) == 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(strings[16]);
            // getActiveNetworkInfo may return null when no network is active, and the next check
            // then falls through to the direct connection.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Non-wifi networks with a matching extra info are routed through an HTTP proxy
            if(networkInfo != null && networkInfo.getType() != 1 && (extraInfo = networkInfo.getExtraInfo()) != null && (extraInfo.equals(strings[15]) || extraInfo.equals(strings[18]) || extraInfo.equals(strings[17]))) {
                InetSocketAddress address = new InetSocketAddress(proxyHost, 80);
                connection = url.openConnection(new Proxy(Proxy.Type.HTTP, address));
                return (HttpURLConnection)connection;
            }
        }

        connection = url.openConnection();
        return (HttpURLConnection)connection;
    }

    /**
     * Builds a fresh context for the protocol named in strings[28] on each HTTPS send; null key
     * and trust managers make JSSE use the platform defaults. Failures are only logged, and a
     * failing getInstance leaves the previous field value.
     */
    public static void initSslContext() {
        try {
            sslContext = SSLContext.getInstance(strings[28]);
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(strings[3], strings[29] + e.getMessage());
        } catch (KeyManagementException e) {
            Logger2.error(strings[3], strings[30] + e.getMessage());
        } catch (Exception e) {
            Logger2.error(strings[3], strings[27] + e.getMessage());
        }
    }

    /**
     * When the URL starts with strings[20], the first five characters are dropped and strings[22]
     * is prepended; for a 20-character URL the last 15 characters follow the new prefix. Empty or
     * null input and non-matching URLs come back unchanged.
     */
    private static String rewriteUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return url;
        } else {
            try {
                if(url.startsWith(strings[20])) {
                    String rest = url.substring(5);
                    url = strings[22] + rest;
                }
            } catch (Exception e) {
                Logger2.debug(strings[3], strings[21] + e.getMessage());
            }

            return url;
        }
    }

    /**
     * Headers go on first, then timeouts; a negative timeout keeps the connection's default, while
     * 0 is passed through and means no limit for HttpURLConnection. Must run before the connection
     * opens, since request properties cannot be set afterwards.
     */
    private static void applyRequestConfig(HttpRequest request, HttpURLConnection connection) {
        if(request != null && connection != null) {
            setRequestHeaders(request.getHeaders(), connection);
            if(request.getConnectTimeout() >= 0) {
                connection.setConnectTimeout(request.getConnectTimeout());
            }

            if(request.getReadTimeout() >= 0) {
                connection.setReadTimeout(request.getReadTimeout());
            }

        }
    }

    /**
     * Called after the body read, so getResponseCode reuses the open connection; copies two
     * response headers under the names in strings[25] and strings[24], passing null when the
     * server omits one.
     */
    private static void fillResponseInfo(HttpURLConnection connection, HttpResponse response) throws IOException {
        if(connection != null) {
            response.setResponseCode(connection.getResponseCode());
            response.setHeader(strings[25], connection.getHeaderField(strings[26]));
            response.setHeader(strings[24], connection.getHeaderField(strings[23]));
        }
    }

    /**
     * Entries whose key HeaderUtils.isEmpty rejects are skipped, and a repeated key replaces the
     * earlier value because setRequestProperty overwrites. A null or empty map or a null
     * connection does nothing.
     */
    public static void setRequestHeaders(Map<String, String> headers, HttpURLConnection connection) {
        if(headers != null && headers.size() != 0) {
            if(connection != null) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if(!HeaderUtils.isEmpty(entry.getKey())) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

            }
        }
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes it; 2500
     * bytes may arrive as 1024, 1024 and 452. The result is never null, and an empty stream gives
     * a zero-length array.
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int read;
        while((read = stream.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }

        stream.close();
        byte[] bytes = output.toByteArray();
        return bytes;
    }

    /**
     * Returns null only for a null request; otherwise the response starts with the request URL and
     * is filled by the try block or one catch branch. Whenever a connection was opened, finally
     * disconnects it, including on the retry path, where the recursive call's response is returned
     * instead.
     */
    public static HttpResponse sendGetRequest(Context context, HttpRequest request) {
        if(request == null) {
            return null;
        } else {
            HttpResponse response = new HttpResponse(request.getUrl());
            HttpURLConnection connection = null;

            try {
                try {
                    connection = openConnection(context, request.getUrl());
                    // A fresh SSL context is built per HTTPS request, and its socket factory
                    // replaces the default before the connection is made.
                    if(connection instanceof HttpsURLConnection) {
                        initSslContext();
                        if(sslContext != null) {
                            ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
                        }

                        if(trustManager != null) {
                            ((HttpsURLConnection)connection).setHostnameVerifier((HostnameVerifier)trustManager);
                        }
                    }

                    // Configuration must precede getInputStream, which is what actually connects
                    // and sends the GET.
                    applyRequestConfig(request, connection);
                    if(request.isReadResponse()) {
                        // When the body is not wanted, fillResponseInfo still fetches the code and
                        // headers, and its getResponseCode then performs the request.
                        byte[] bytes = readStream(connection.getInputStream());
                        if(bytes != null) {
                            response.setBody(new String(bytes, charset));
                        }
                    }

                    fillResponseInfo(connection, response);
                } catch (MalformedURLException e) {
                    // MalformedURLException is a subclass of IOException, so this catch must stay
                    // ahead of the IOException one to yield code 3004.
                    Logger2.error(strings[3], strings[10] + e.getMessage());
                    response.setResponseCode(3004);
                    response.setBody(strings[6]);
                } catch (IOException e) {
                    // 2998 is the default for IOExceptions not matched below; timeout becomes
                    // 3001, unknown host 3003, and handshake failure 3005.
                    response.setResponseCode(2998);
                    response.setBody(strings[0]);
                    if(e instanceof SocketTimeoutException) {
                        response.setResponseCode(3001);
                        response.setBody(strings[11]);
                    } else if(e instanceof UnknownHostException) {
                        response.setResponseCode(3003);
                        response.setBody(strings[7]);
                    } else if(e instanceof SSLHandshakeException) {
                        response.setResponseCode(3005);
                        response.setBody(strings[9]);
                        // Retrying needs an earlier handshake failure (sslFallback), allowSslRetry
                        // and a URL starting with strings[12]; it overwrites the caller's request
                        // URL through rewriteUrl and recurses, and if the rewritten URL still
                        // matches and keeps failing, the recursion continues until the
                        // StackOverflowError branch turns it into 3007.
                        if(sslFallback && allowSslRetry && request.getUrl().startsWith(strings[12])) {
                            Logger2.debug(strings[3], strings[5]);
                            request.setUrl(rewriteUrl(request.getUrl()));
                            HttpResponse retryResponse = sendGetRequest(context, request);
                            return retryResponse;
                        }

                        // Reached on the first handshake failure or when a retry condition fails;
                        // setting the flag arms the retry for later failures.
                        sslFallback = true;
                    }

                    Logger2.error(strings[3], strings[4] + e.getMessage());
                } catch (Exception e) {
                    // Any other Exception becomes 3006, with its message appended to the body
                    // text.
                    Logger2.error(strings[3], strings[1] + e.getMessage());
                    response.setResponseCode(3006);
                    response.setBody(strings[2] + e.getMessage());
                } catch (StackOverflowError e) {
                    // StackOverflowError is an Error, not an Exception, so it needs its own branch
                    // to be reported as 3007.
                    Logger2.error(strings[3], strings[8]);
                    response.setResponseCode(3007);
                    response.setBody(strings[8]);
                }
            } finally {
                if(connection != null) {
                    connection.disconnect();
                }

            }

            return response;
        }
    }

    /**
     * Same flow and error mapping as sendGetRequest, except that the method comes from
     * strings[13], output is enabled and the request body is written before the response is read.
     */
    public static HttpResponse sendPostRequest(Context context, HttpRequest request) {
        if(request == null) {
            return null;
        } else {
            HttpResponse response = new HttpResponse(request.getUrl());
            HttpURLConnection connection = null;

            try {
                try {
                    connection = openConnection(context, request.getUrl());
                    if(connection instanceof HttpsURLConnection) {
                        initSslContext();
                        if(sslContext != null) {
                            ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
                        }

                        if(trustManager != null) {
                            ((HttpsURLConnection)connection).setHostnameVerifier((HostnameVerifier)trustManager);
                        }
                    }

                    applyRequestConfig(request, connection);
                    // Method and doOutput must be set before getOutputStream connects; a null body
                    // skips the write, so the request goes out with no body.
                    connection.setRequestMethod(strings[13]);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    byte[] bytes = request.getBody();
                    if(bytes != null) {
                        connection.getOutputStream().write(bytes);
                    }

                    if(request.isReadResponse()) {
                        // getInputStream here, or getResponseCode in fillResponseInfo when the
                        // body is not wanted, finishes sending the written body and waits for the
                        // reply.
                        bytes = readStream(connection.getInputStream());
                        if(bytes != null) {
                            response.setBody(new String(bytes, charset));
                        }
                    }

                    fillResponseInfo(connection, response);
                } catch (MalformedURLException e) {
                    Logger2.error(strings[3], strings[10] + e.getMessage());
                    response.setResponseCode(3004);
                    response.setBody(strings[6]);
                } catch (IOException e) {
                    response.setResponseCode(2998);
                    response.setBody(strings[0]);
                    if(e instanceof SocketTimeoutException) {
                        response.setResponseCode(3001);
                        response.setBody(strings[11]);
                    } else if(e instanceof UnknownHostException) {
                        response.setResponseCode(3003);
                        response.setBody(strings[7]);
                    } else if(e instanceof SSLHandshakeException) {
                        response.setResponseCode(3005);
                        response.setBody(strings[9]);
                        // Retries by recursing into sendPostRequest with the same body after
                        // rewriting the shared request's URL, under the same conditions as the GET
                        // path.
                        if(sslFallback && allowSslRetry && request.getUrl().startsWith(strings[12])) {
                            Logger2.debug(strings[3], strings[14]);
                            request.setUrl(rewriteUrl(request.getUrl()));
                            HttpResponse retryResponse = sendPostRequest(context, request);
                            return retryResponse;
                        }

                        sslFallback = true;
                    }

                    Logger2.error(strings[3], strings[4] + e.getMessage());
                } catch (Exception e) {
                    Logger2.error(strings[3], strings[1] + e.getMessage());
                    response.setResponseCode(3006);
                    response.setBody(strings[2] + e.getMessage());
                } catch (StackOverflowError e) {
                    Logger2.error(strings[3], strings[8]);
                    response.setResponseCode(3007);
                    response.setBody(strings[8]);
                }
            } finally {
                if(connection != null) {
                    connection.disconnect();
                }

            }

            return response;
        }
    }
}

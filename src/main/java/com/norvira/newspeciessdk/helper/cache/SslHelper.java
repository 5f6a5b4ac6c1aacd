package com.norvira.newspeciessdk.helper.cache;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS的SSLSocketFactory
 */

public class SslHelper {

    /**
     * A TLS factory that checks server certificates against the system's trusted CAs.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No TLS implementation", e);
        }
    }
}

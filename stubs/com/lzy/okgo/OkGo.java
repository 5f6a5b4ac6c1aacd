/* Stand-in for OkGo (com.lzy.net:okgo, not served on Maven Central): only the members this app calls. */
package com.lzy.okgo;

import android.app.Application;

import okhttp3.OkHttpClient;

/**
 * Holds the Application and the OkHttpClient that OkGo requests use.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called once from Application.onCreate, before any request.
     */
    public OkGo init(Application app) {
        context = app;
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}

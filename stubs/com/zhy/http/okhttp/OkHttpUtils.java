/* Stand-in for okhttputils (com.zhy:okhttputils, not served on Maven Central): only the members this app calls. */
package com.zhy.http.okhttp;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds the shared OkHttpClient of okhttputils. Each setter rebuilds the client from the
 * settings made so far.
 */
public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private Context context;
    private HttpLoggingInterceptor logging;
    private long timeOutMillis = 10000L;
    private OkHttpClient client = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpUtils init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * @param enable true: request and response lines are logged under tag
     */
    public OkHttpUtils debug(boolean enable, final String tag) {
        if (enable) {
            logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d(tag, message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC);
        } else {
            logging = null;
        }
        rebuild();
        return this;
    }

    /**
     * Connect, read and write time-out, in milliseconds.
     */
    public OkHttpUtils setTimeOut(long timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        rebuild();
        return this;
    }

    private void rebuild() {
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
        builder.interceptors().clear();
        if (logging != null) {
            builder.addInterceptor(logging);
        }
        client = builder.build();
    }
}

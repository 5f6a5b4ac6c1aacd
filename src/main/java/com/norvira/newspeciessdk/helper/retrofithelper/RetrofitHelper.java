/*
 * Builds Retrofit service proxies on one shared OkHttpClient.Builder. That builder carries SSL
 * setup, the cache interceptor, body logging, a 50 MB disk cache and fixed timeouts. Every create
 * variant ends in create(clazz, baseUrl), which builds a new client and Retrofit from those
 * settings, with RxJava2 call adapters and the custom JSON converters. create uses the static
 * baseUrl, create2 takes an explicit URL, and create3 uses the API URL from ServerUrls.
 */
package com.norvira.newspeciessdk.helper.retrofithelper;

import com.norvira.newspeciessdk.helper.cache.CacheFactory;
import com.norvira.newspeciessdk.helper.cache.CacheInterceptor;
import com.norvira.newspeciessdk.helper.cache.SslHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.converter.JsonConverterFactory;
import com.norvira.robotgameandroid.api.ServerUrls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit工具类
 */

public class RetrofitHelper {

    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);
    private static CacheInterceptor cacheInterceptor = new CacheInterceptor();
    /**
     * cacheInterceptor is added at both levels, so it runs once before the cache and again on the
     * network call when one happens.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .sslSocketFactory(SslHelper.getSslSocketFactory())
            .addNetworkInterceptor(cacheInterceptor)
            .addInterceptor(cacheInterceptor)
            .addInterceptor(loggingInterceptor)
            .cache(CacheFactory.createCache())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true);


    /**
     * Empty by default, so create(clazz) needs setBaseUrl first; Retrofit rejects an empty base
     * URL.
     */
    private static String baseUrl = "";

    /**
     * Changes made through the returned builder affect every client built afterwards.
     */
    public static OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    public static void setBaseUrl(String baseUrl) {
        RetrofitHelper.baseUrl = baseUrl;
    }


    /**
     * 创建服务
     *
     * @param clazz 服务接口类
     */
    public static <T> T create(Class<T> clazz) {
        return create(clazz, baseUrl);
    }

    /**
     * 创建服务
     *
     * @param clazz   服务接口类
     * @param baseUrl 基本链接
     */
    public static <T> T create(Class<T> clazz, String baseUrl) {
        // A new OkHttpClient and Retrofit are built on each call. Responses pass through
        // JsonResponseBodyConverter, which throws ServerException when ret_code is not 0000.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 创建其他服务器(data/event)的服务
     *
     * @param clazz   服务接口类
     * @param baseUrl 基本链接, 如 ServerUrls.getDataUrl() / getEventUrl()
     */
    public static <T> T create2(Class<T> clazz, String baseUrl) {
        return create(clazz, baseUrl);
    }

    /**
     * 创建API服务: base URL ServerUrls.getApiUrl() (release or test server, as MyApplication.d
     * selects), read on every call.
     *
     * @param clazz 服务接口类
     */
    public static <T> T create3(Class<T> clazz) {
        return create(clazz, ServerUrls.getInstance().getApiUrl());
    }
}

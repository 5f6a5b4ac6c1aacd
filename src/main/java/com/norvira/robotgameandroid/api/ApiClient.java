package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base URLs of the find-tab services (albums, find categories, courses), all under the API server
 * that ServerUrls picks; read on every call.
 */
public class ApiClient {

    private ApiClient() {
    }

    public static String getBaseUrl() {
        return ServerUrls.getInstance().getApiUrl();
    }

    public static String getFindBaseUrl() {
        return getBaseUrl() + "find/";
    }

    public static String getCourseBaseUrl() {
        return getBaseUrl() + "course/";
    }

    /**
     * A Retrofit on getBaseUrl() with the shared client of RetrofitHelper.
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(RetrofitHelper.getClientBuilder().build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }
}

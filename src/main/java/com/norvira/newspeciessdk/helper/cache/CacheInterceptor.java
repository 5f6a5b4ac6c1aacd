/*
 * OkHttp interceptor that replaces each request's User-Agent and rewrites the response
 * Cache-Control header so OkHttp's cache stores the result. When online, responses are marked
 * cacheable for one hour. When offline, the request is forced to the cache and responses are
 * marked usable while up to 28 days stale.
 */
package com.norvira.newspeciessdk.helper.cache;

import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.DeviceUtils;
import com.norvira.newspeciessdk.utils.UserAgentUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp拦截器，用来设置请求的User-Agent，并强制设置响应的缓存策略。
 */

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Network state is checked on every call, so the policy follows connectivity changes
        // between requests.
        if (DeviceUtils.isNetworkConnected(ChannelUtils.getContext())) {

            //在线的情况

            Response response = chain.proceed(request.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", UserAgentUtils.getUserAgent())
                    .build());
            // 3600 seconds, so a cached copy counts as fresh for one hour.
            int maxAge = 60 * 60;
            String cacheControl = "public, max-age=" + maxAge;

            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .addHeader("Cache-Control", cacheControl)
                    .build();

            return response;

        } else {
            //无可用的链接的情况
            request = request.newBuilder()
                    .cacheControl(okhttp3.CacheControl.FORCE_CACHE)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", UserAgentUtils.getUserAgent())
                    .build();

            Response response = chain.proceed(request);
            // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
            int maxStale = 60 * 60 * 24 * 28; // 离线时缓存保存4周
            String cacheControl = "public, only-if-cached, max-stale=" + maxStale;

            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .addHeader("Cache-Control", cacheControl)
                    .build();
            return response;
        }
    }
}

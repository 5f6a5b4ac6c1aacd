/*
 * Builds the OkHttp disk cache in a subdirectory of the app cache directory, using the context
 * ChannelUtils provides.
 */
package com.norvira.newspeciessdk.helper.cache;

import com.norvira.newspeciessdk.utils.ChannelUtils;

import java.io.File;

import okhttp3.Cache;

/**
 * 简单的OkHttp缓存工厂(带默认路径)
 * {@link android.content.Context#getCacheDir} 获取缓存目录
 */

public class CacheFactory {

    /**
     * 创建网络缓存
     *
     * @return cache
     */
    public static Cache createCache() {

        // 1024 * 1024 * 50 = 52,428,800 bytes, computed in int and then widened to long.
        long sdCacheSize = 1024 * 1024 * 50;
        // 指定缓存路径,缓存大小50Mb
        return new Cache(
                new File(ChannelUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "data/NetCache"),
                sdCacheSize);
    }
}

package com.norvira.newspeciessdk.helper;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide的URL缓存Key,去掉URL中的参数部分
 */

public class UrlCacheKey extends GlideUrl {

    private String url;

    /**
     * Build the key
     * @param url the url to be cached
     */
    public UrlCacheKey(String url) {
        super(url);
        this.url = url;
    }

    /**
     * Cuts the URL at the first '?', so URLs that differ only in their query share one key. For
     * example, a.jpg?t=1 and a.jpg?t=2 both give a.jpg.
     */
    @Override
    public String getCacheKey() {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return url;
    }
}

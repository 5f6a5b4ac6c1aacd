package com.norvira.robotgameandroid.util;

import android.net.Uri;

import com.norvira.robotgameandroid.storage.ParamsBuilder;

import java.util.Map;

/**
 * Builds the address of an H5 page the app opens: the page's URL with the app's common
 * parameters (account, bound device, token, version...) added to its query, so the page knows who
 * opens it.
 */
public class UrlHelper {

    private static final UrlHelper instance = new UrlHelper();

    private UrlHelper() {
    }

    public static UrlHelper getInstance() {
        return instance;
    }

    /**
     * Parameters the URL already carries are kept as they are; the common ones are added after
     * them, e.g. "http://h/p.html?a=1" gives "http://h/p.html?a=1&channel=android&...".
     */
    public String buildUrl(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> param : ParamsBuilder.create().getCommonParams().entrySet()) {
            if (uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}

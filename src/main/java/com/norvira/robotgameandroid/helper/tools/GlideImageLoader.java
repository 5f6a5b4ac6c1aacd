/*
 * Loads banner images through the project's image loader with a placeholder drawable that can be
 * replaced.
 */
package com.norvira.robotgameandroid.helper.tools;

import android.content.Context;
import android.widget.ImageView;

import com.norvira.newspeciessdk.helper.UrlCacheKey;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ImageLoader2;

public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    private int placeHolder = R.drawable.placeholder_resource_banner;


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String, or the cast throws. Non-blank URLs are wrapped in
        // UrlCacheKey, and blank or null values are passed through unchanged.
        String url = (String) path;
        ImageLoader2.with(context)
                .load(!StringUtils2.isBlank(url) ? new UrlCacheKey(url) : url)
                .placeholder(getPlaceHolder()).into(imageView);
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    /**
     * Returns this so the setter can be chained where the loader is created.
     */
    public GlideImageLoader setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

}

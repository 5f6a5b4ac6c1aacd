package com.norvira.robotgameandroid;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading for the find screens, on the Glide API that AppImageModule generates
 * (ImageLoader2).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Glide requests bound to the context's lifecycle (an Activity's when the context is one).
     */
    public static GlideRequests with(Context context) {
        return ImageLoader2.with(context);
    }

    /**
     * Loads url into view, cropped to fill it.
     *
     * @param radius      corner radius in px; 0 keeps square corners
     * @param placeholder drawable shown while loading and when the load fails
     */
    public static void loadImage(String url, ImageView view, int radius, int placeholder) {
        GlideRequest<android.graphics.drawable.Drawable> request = ImageLoader2.with(view.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder);
        if (radius > 0) {
            request = request.transforms(new CenterCrop(), new RoundedCorners(radius));
        } else {
            request = request.centerCrop();
        }
        request.into(view);
    }
}

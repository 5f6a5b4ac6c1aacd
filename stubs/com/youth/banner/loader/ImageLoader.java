/* Stand-in for Banner 1.4 (com.youth.banner, not served on Maven Central): only the members this app calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner page's picture into the page's ImageView; the app supplies the loading.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Each page is an ImageView that fills the banner and crops the picture to it.
     */
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}

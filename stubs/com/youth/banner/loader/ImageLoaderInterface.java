/* Stand-in for Banner 1.4 (not served on Maven Central): the members this app calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and loads a picture (path = one entry of setImages) into it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

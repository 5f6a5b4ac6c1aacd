/* Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served on Maven Central): only the members this app calls. */
package org.devio.takephoto.app;

import android.content.Intent;

import org.devio.takephoto.model.TResult;

/**
 * Picks a picture with the device's gallery; the host forwards its activity results here and
 * hears the outcome through a {@link TakeResultListener}.
 */
public interface TakePhoto {

    void onPickFromGallery();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

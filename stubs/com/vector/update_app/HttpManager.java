/* Stand-in for AppUpdate (com.vector.update_app, not served on Maven Central): only the members this app calls. */
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * The network side the app plugs in: fetches the update description and downloads the apk.
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /**
     * Downloads url into path/fileName, reporting progress as a fraction 0..1 of total bytes.
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}

/*
 * Turns the update library's GET, POST and download calls into OkHttp requests on OkGo's shared
 * client. asyncGet puts the parameters in the query string and asyncPost puts them in a form body;
 * both then go through enqueue, which reads the reply on OkHttp's thread and hands the text or the
 * error to the main thread. download streams the body into path/fileName and reports progress as
 * it goes. It reports an error, or the finished file, once at the end.
 */
package com.norvira.newspeciessdk.utils.update;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update library's network side, on OkGo's OkHttpClient. Callbacks run on the main thread.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    /**
     * OkHttp calls back on its own dispatcher threads, so every outcome is posted through this
     * handler bound to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url. That happens here on
        // the caller's thread, before anything is enqueued, so no callback is told.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes each key and value, so callers pass them unencoded.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are encoded as application/x-www-form-urlencoded by FormBody.
            body.add(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here, off the main thread, because string() blocks on the
                // network. Failed replies use it too: a 404 with body "not found" gives
                // onError("404 not found").
                final String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callBack.onResponse(body));
                } else {
                    mainHandler.post(() -> callBack.onError(response.code() + " " + body));
                }
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // Unlike the other callbacks, onBefore runs directly on the caller's thread, before the
        // request starts.
        callback.onBefore();
        Request request = new Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(path);
                // The result of mkdirs is not checked. If the folder still does not exist,
                // FileOutputStream throws and the catch below reports it through onError.
                dir.mkdirs();
                final File file = new File(dir, fileName);
                ResponseBody body = response.body();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status is turned into an IOException so it takes the same onError
                    // path, and try-with-resources still closes both streams.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // posted; the check also keeps the division from dividing by zero.
                    final long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Progress is a fraction, not a percent: 4096 of 16384 bytes gives
                            // 0.25. It is posted once per buffer read.
                            final float progress = done / (float) total;
                            mainHandler.post(() -> callback.onProgress(progress, total));
                        }
                    }
                } catch (final IOException e) {
                    mainHandler.post(() -> callback.onError(e.getMessage()));
                    // Returning here keeps onResponse from following an onError.
                    return;
                }
                // This is posted after the try block has closed the output stream, so the file is
                // complete when the callback gets it.
                mainHandler.post(() -> callback.onResponse(file));
            }
        });
    }
}

/* Stand-in for AppUpdate (com.vector.update_app, not served on Maven Central): only the members this app calls. */
package com.vector.update_app;

import android.app.Activity;
import android.content.Context;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.service.DownloadService;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the update url (GET or POST with the given params) for the latest version, hands the answer
 * to the UpdateCallback, and downloads the apk on request.
 */
public class UpdateAppManager {

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final Map<String, String> params;
    private final String targetPath;
    private final boolean hideDialog;
    private final ExceptionHandler exceptionHandler;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
        params = builder.params;
        targetPath = builder.targetPath;
        hideDialog = builder.hideDialog;
        exceptionHandler = builder.exceptionHandler;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The bean of the last check, completed with this manager's download settings; null before a
     * check has found an update.
     */
    public UpdateAppBean fillUpdateAppData() {
        if (updateApp != null) {
            updateApp.setTargetPath(targetPath);
            updateApp.setHttpManager(httpManager);
            updateApp.setHideDialog(hideDialog);
        }
        return updateApp;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    UpdateAppBean bean = callback.parseJson(result);
                    if (bean != null && bean.isUpdate()) {
                        updateApp = bean;
                        callback.hasNewApp(bean, UpdateAppManager.this);
                    } else {
                        callback.noNewApp("没有新版本");
                    }
                } catch (Exception e) {
                    report(e);
                    callback.noNewApp(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
            }
        };
        try {
            if (post) {
                httpManager.asyncPost(updateUrl, params, answer);
            } else {
                httpManager.asyncGet(updateUrl, params, answer);
            }
        } catch (Exception e) {
            report(e);
        }
    }

    /**
     * Downloads the apk of the last found update; an error is reported when there is none.
     */
    public void download(DownloadService.DownloadCallback callback) {
        UpdateAppBean bean = fillUpdateAppData();
        if (bean == null || bean.getApkFileUrl() == null) {
            callback.onError("没有可下载的新版本");
            return;
        }
        DownloadService.download(activity.getApplicationContext(), bean, httpManager, callback);
    }

    private void report(Exception e) {
        if (exceptionHandler != null) {
            exceptionHandler.onException(e);
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private String targetPath;
        private boolean hideDialog;
        private ExceptionHandler exceptionHandler;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /**
         * Recorded on the bean; this stand-in shows no dialog of its own while downloading.
         */
        public Builder hideDialogOnDownloading() {
            this.hideDialog = true;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public UpdateAppManager build() {
            if (activity == null || httpManager == null || updateUrl == null) {
                throw new NullPointerException("activity, httpManager and updateUrl must be set");
            }
            if (targetPath == null) {
                targetPath = activity.getExternalCacheDir() == null
                        ? activity.getCacheDir().getAbsolutePath()
                        : activity.getExternalCacheDir().getAbsolutePath();
            }
            return new UpdateAppManager(this);
        }
    }
}

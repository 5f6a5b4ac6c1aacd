/* Stand-in for AppUpdate (com.vector.update_app, not served on Maven Central): only the members this app calls. */
package com.vector.update_app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;

/**
 * Downloads the apk through the app's HttpManager, with a progress notification unless the bean
 * asks to hide it. isRunning is true from the start of a download until it ends.
 */
public class DownloadService {

    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 0x5501;

    public static boolean isRunning = false;

    /**
     * In AppUpdate this download runs inside an Android Service that the app binds to. Here it is
     * a plain static call with no Service lifecycle, so nothing ties the download to a running
     * Service.
     */
    public static void download(final Context context, final UpdateAppBean bean, HttpManager httpManager,
                                final DownloadCallback callback) {
        final File apkFile = AppUpdateUtils.getAppFile(bean);
        final NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder notification = bean.isDismissNotificationProgress()
                ? null : progressNotification(context, manager);
        isRunning = true;
        httpManager.download(bean.getApkFileUrl(), apkFile.getParent(), apkFile.getName(),
                new HttpManager.FileCallback() {
                    private long max = -1;

                    @Override
                    public void onBefore() {
                        callback.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (max != total) {
                            max = total;
                            callback.setMax(total);
                        }
                        callback.onProgress(progress, total);
                        if (notification != null) {
                            manager.notify(NOTIFY_ID, notification
                                    .setProgress(100, Math.round(progress * 100), false).build());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        isRunning = false;
                        if (notification != null) {
                            manager.cancel(NOTIFY_ID);
                        }
                        callback.onError(error);
                    }

                    @Override
                    public void onResponse(File file) {
                        isRunning = false;
                        if (notification != null) {
                            manager.cancel(NOTIFY_ID);
                        }
                        if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                            AppUpdateUtils.installApp(context, file);
                        }
                    }
                });
    }

    private static NotificationCompat.Builder progressNotification(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "App update", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setOnlyAlertOnce(true)
                .setOngoing(true);
    }

    /**
     * Download progress as the app sees it. onFinish returns true to go on to installing; then
     * onInstallAppAndAppOnForeground returns true if the app installs the file itself.
     */
    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}

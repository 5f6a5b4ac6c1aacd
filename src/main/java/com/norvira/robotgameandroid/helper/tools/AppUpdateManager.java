/*
 * Checks the server for a newer app package and runs the download and install flow through the
 * update library. Both checkUpdate variants send the same signed parameters as a GET to the API
 * URL. The library hands the response text to parseJson2, which builds an UpdateAppBean with an
 * update flag and a forced flag. The callback variant passes the result to the caller. The other
 * variant decides for itself: offer install for an already downloaded file, download silently on
 * Wi-Fi, or ask through a dialog. startDownload broadcasts progress as AppDownloadStatus events
 * over EventBus.
 */
package com.norvira.robotgameandroid.helper.tools;

import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.SignUtils;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.update.OkGoUpdateHttpUtil;
import com.norvira.newspeciessdk.utils.update.UpdateUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bean.base.AppDownloadStatus;
import com.norvira.robotgameandroid.bean.base.AppUpdateCallback;
import com.norvira.robotgameandroid.bean.base.AppUpdateInfoBean;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ParamsBuilder;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateDialogFragment;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.TreeMap;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateManager {
    /**
     * Root of external storage, set once in the constructor and passed as the target path on every
     * check, so downloaded packages are written there.
     */
    private String downloadDir;
    private boolean enabled;

    private AppUpdateManager() {
        enabled = true;
        downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The nested holder class is initialized by the JVM only on the first getInstance call, which
     * creates the single instance lazily and thread-safely without locking.
     */
    private static class SingletonHolder {
        private static final AppUpdateManager INSTANCE = new AppUpdateManager();
    }

    public static AppUpdateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Leaves every decision to the caller: no dialog or download is started here. hasNewApp fills
     * the manager's update data before passing it on, so the caller can start a download or show a
     * dialog with it directly.
     */
    public void checkUpdate(final SupportActivity activity, AppUpdateCallback callback) {
        // Parameters and signature are rebuilt on each check, so they reflect the common
        // parameters at call time.
        final TreeMap<String, String> map = buildSignedParams();
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        builder.setActivity(activity)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(ServerUrls.getInstance().getApiUrl())
                .setPost(false)
                .setParams(map)
                .setTargetPath(downloadDir)
                .handleException(new com.vector.update_app.listener.ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        LogUtils2.e("AppUpdateManager", "onException() " + e);
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected void onBefore() {
                        super.onBefore();
                        // When a download service is already running and the library's own dialog
                        // is not on screen, a START event with progress 0 lets listeners show that
                        // a download is in progress.
                        if (DownloadService.isRunning && !UpdateDialogFragment.isShow) {
                            EventBus.getDefault().post(new AppDownloadStatus(0, AppDownloadStatus.DownLoadStatus.START));
                        }
                    }

                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        return parseJson2(json, activity);
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean v, UpdateAppManager updateManager) {
                        updateManager.fillUpdateAppData();
                        callback.hasNewApp(v, updateManager);
                    }

                    @Override
                    protected void noNewApp(String s) {
                        callback.noNewApp(s);
                    }


                });
    }

    /**
     * Self-contained check that picks between installing, downloading silently and prompting,
     * based on the downloaded file and the network type. The library's dialog is hidden while
     * downloading because this class shows its own UI.
     */
    public void checkUpdate(final SupportActivity activity) {
        final TreeMap<String, String> map = buildSignedParams();

        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        builder.setActivity(activity)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(ServerUrls.getInstance().getApiUrl())
                .setPost(false)
                .setParams(map)
                .setTargetPath(downloadDir)
                .hideDialogOnDownloading()
                .handleException(new com.vector.update_app.listener.ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        LogUtils2.e("AppUpdateManager", "onException()" + e);
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        return parseJson2(json, activity);
                    }

                    @Override
                    public void hasNewApp(UpdateAppBean v, UpdateAppManager updateManager) {
                        v.isConstraint();
                        // The bean returned by fillUpdateAppData is only used to set notification
                        // progress behaviour. The file checks and the dialogs use v.
                        UpdateAppBean appBean = updateManager.fillUpdateAppData();

                        // The order matters because an already downloaded package skips any
                        // network work. A file that is already present gets the install dialog at
                        // once. On Wi-Fi the download starts silently, with true passed to
                        // dismissNotificationProgress, and the install dialog follows when it
                        // finishes. On any other network, false is passed and the user is asked
                        // first.
                        if (com.vector.update_app.utils.AppUpdateUtils.appIsDownloaded(v)) {
                            showInstallDialog(activity, v, updateManager, com.vector.update_app.utils.AppUpdateUtils.getAppFile(v));
                        } else if (com.vector.update_app.utils.AppUpdateUtils.isWifi(updateManager.getContext())) {
                            appBean.dismissNotificationProgress(true);
                            startDownload(v, updateManager, activity, true);
                        } else {
                            appBean.dismissNotificationProgress(false);
                            showUpdateDialog(activity, v, updateManager);
                        }
                    }

                    @Override
                    public void noNewApp(String s) {
                        // No new version is only logged; nothing is shown to the user.
                        LogUtils2.i("AppUpdateManager", "noNewApp() 当前已经是最新版本了");
                    }
                });

    }



    /**
     * When silent is true, no progress UI is shown and the install dialog appears only after the
     * file arrives. When it is false, a progress view is shown and the library's own handling
     * follows the finish. Every callback posts an AppDownloadStatus event except onError and the
     * empty ones.
     */
    public void startDownload(final UpdateAppBean v, final UpdateAppManager updateManager, final SupportActivity activity, final boolean silent) {
        updateManager.download(new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                LogUtils2.d("AppUpdateManager", "onStart");
                EventBus.getDefault().post(new AppDownloadStatus(0, AppDownloadStatus.DownLoadStatus.START));
                if (silent) {
                    return;
                }
                // Progress view opens with an empty message and false as its third argument.
                UpdateUtils.show(activity, "", false);
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                LogUtils2.v("AppUpdateManager", "onProgress() progress = " + progress + ", totalSize = " + totalSize);
                // Library progress is a fraction that is turned into a whole percent, for example
                // 0.456 becomes Math.round(45.6), which is 46. The same value drives both the
                // event and the visible progress bar.
                EventBus.getDefault().post(new AppDownloadStatus(Math.round(progress * 100), AppDownloadStatus.DownLoadStatus.DOWNLOADING));
                if (silent) {
                    return;
                }
                UpdateUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onFinish(File file) {
                // Dismiss runs in both modes before the FINISH event, which carries -1 as its
                // progress.
                UpdateUtils.dismiss();
                EventBus.getDefault().post(new AppDownloadStatus(-1, AppDownloadStatus.DownLoadStatus.FINISH));
                // The silent path shows this class's install dialog and returns false. The
                // non-silent path returns true to the download service.
                if (silent) {
                    showInstallDialog(activity, v, updateManager, file);
                    return false;
                }
                return true;
            }

            @Override
            public void onError(String errorInfo) {
                // The error text is not logged, and no status event is posted. Listeners keep the
                // last status they received.
                LogUtils2.e("AppUpdateManager", "onError()");
                if (silent) {
                    return;
                }
                UpdateUtils.dismiss();
            }

            @Override
            public void setMax(long totalSize) {

            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File apkFile) {
                return false;
            }
        });
    }


    /**
     * Always returns a bean, never null. If ret_code is not "0000", the result is missing or the
     * JSON fails to parse, the bean keeps its defaults. Example: installed versionCode 10, server
     * versionCode 12 and minSupport 11 give update "Yes" with constraint true. An installed 11
     * gives "Yes" with constraint false. An installed 12 gives an empty update flag.
     */
    private UpdateAppBean parseJson2(String json, SupportActivity activity) {
        UpdateAppBean appBean = new UpdateAppBean();
        LogUtils2.i("AppUpdateManager", "parseJson() json = " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("0000".equals(jsonObject.optString("ret_code"))) {
                AppUpdateInfoBean updateInfoBean = JsonUtils.fromJson(jsonObject.optString("result"), AppUpdateInfoBean.class);
                if (updateInfoBean != null) {
                    appBean
                            .setApkFileUrl(updateInfoBean.getUrl())
                            .setNewMd5(updateInfoBean.getMd5())
                            .setNewVersion(updateInfoBean.getVersionName())
                            .setUpdateLog(updateInfoBean.getContent());
                    // The server's version code is stored whether or not it is newer than the
                    // installed one.
                    AppPreferences.setLatestVersion(updateInfoBean.getVersionCode());
                    if (ChannelUtils.getVersionCode(activity) < updateInfoBean.getVersionCode()) {
                        appBean.setUpdate("Yes");
                    } else {
                        appBean.setUpdate("");
                    }
                    // A forced update is set when the installed code is below the server's minimum
                    // supported code. It later hides the ignore button in both dialogs.
                    if (ChannelUtils.getVersionCode(activity) < updateInfoBean.getMinSupport()) {
                        appBean.setConstraint(true);
                    } else {
                        appBean.setConstraint(false);
                    }

                }
            } else {
                Log.w("AppUpdateManager", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return appBean;
    }


    /**
     * TreeMap keeps keys sorted, so SignUtils sees the parameters in a fixed order. The signature
     * covers the common parameters plus service and package_name, and is added only afterwards, so
     * "sign" is never part of its own input.
     */
    private TreeMap<String, String> buildSignedParams() {
        TreeMap<String, String> map = ParamsBuilder.create().getCommonParams();
        map.put("service", "upgrade_app_package");
        map.put("package_name", "com.norvira.robotgameandroid");
        String sign = SignUtils.sign(map, SignUtils.SECRET_KEY);
        map.put("sign", sign);
        return map;
    }


    /**
     * Offers to install an already downloaded file. For a forced update the ignore button is gone,
     * and tapping outside does not close the dialog either. updateManager is not used in this
     * method.
     */
    private void showInstallDialog(final SupportActivity activity, final UpdateAppBean v, final UpdateAppManager updateManager, final File file) {

        int layout = R.layout.personal_dialog_app_update;


        NiceDialog.init()
                .setLayoutId(layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(com.othershe.nicedialog.ViewHolder holder, final BaseNiceDialog dialog) {
                        // 初始化显示内容
                        holder.setText(R.id.tv_current_version_name, "" + ChannelUtils.getVersionName(MyApplication.getInstance()));
                        holder.setText(R.id.tv_latest_version_name, "" + v.getNewVersion());
                        TextView tv = (TextView) holder.getView(R.id.tv_update_content);
                        // Scrolling lets a long update log fit inside the fixed dialog height.
                        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                        holder.setText(R.id.tv_update_content, v.getUpdateLog());
                        holder.setText(R.id.btn_update_now, activity.getString(R.string.install_now));

                        holder.getView(R.id.btn_ignore_this).setVisibility(v.isConstraint() ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.btn_ignore_this)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                        holder.getView(R.id.btn_update_now)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Installation is started first and the dialog is closed
                                        // afterwards.
                                        com.vector.update_app.utils.AppUpdateUtils.installApp(activity, file);
                                        dialog.dismiss();
                                    }
                                });

                    }
                })
                .setDimAmount(0.3f)
                .setMargin(58)
                .setWidth(320)
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation) //dialogAnim
                .show(activity.getSupportFragmentManager());

    }

    /**
     * Asks before updating on networks other than Wi-Fi. It shares its layout and ignore and
     * forced-update behaviour with the install dialog. The main button either installs a file that
     * is already present or starts a visible download.
     */
    public void showUpdateDialog(final SupportActivity activity, final UpdateAppBean v, final UpdateAppManager updateManager) {
        int layout = R.layout.personal_dialog_app_update;


        NiceDialog.init()
                .setLayoutId(layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(com.othershe.nicedialog.ViewHolder holder, final BaseNiceDialog dialog) {
                        // 初始化显示内容
                        holder.setText(R.id.tv_current_version_name, "" + ChannelUtils.getVersionName(MyApplication.getInstance()));
                        holder.setText(R.id.tv_latest_version_name, "" + v.getNewVersion());
                        holder.setText(R.id.tv_update_content, v.getUpdateLog());
                        // Button label follows whether the package file already exists when the
                        // dialog is built.
                        if (com.vector.update_app.utils.AppUpdateUtils.appIsDownloaded(v)) {
                            holder.setText(R.id.btn_update_now, activity.getString(R.string.install_now));
                        } else {
                            holder.setText(R.id.btn_update_now, activity.getString(R.string.update_now));
                        }
                        holder.getView(R.id.btn_ignore_this).setVisibility(v.isConstraint() ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.btn_ignore_this)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                        holder.getView(R.id.btn_update_now)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The file is checked again at click time, so the action
                                        // matches the file's state at that moment rather than when
                                        // the label was set.
                                        if (com.vector.update_app.utils.AppUpdateUtils.appIsDownloaded(v)) {
                                            com.vector.update_app.utils.AppUpdateUtils.installApp(activity, com.vector.update_app.utils.AppUpdateUtils.getAppFile(v));
                                        } else {
                                            // A user-started download passes false for
                                            // notification progress and runs with the progress
                                            // view, unlike the silent Wi-Fi path.
                                            updateManager.fillUpdateAppData().dismissNotificationProgress(false);
                                            startDownload(v, updateManager, activity, false);
                                        }
                                        dialog.dismiss();
                                    }
                                });

                    }
                })
                .setDimAmount(0.3f)
                .setMargin(58)
                .setWidth(320)
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation) //dialogAnim
                .show(activity.getSupportFragmentManager());
    }

}

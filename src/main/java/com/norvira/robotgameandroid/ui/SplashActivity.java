/*
 * Launch screen. It asks for storage, phone state, coarse location, camera and microphone
 * permissions at once, and whatever the answer, waits 1.5 seconds. It then opens the main screen
 * for a logged-in user or the login screen otherwise, and finishes itself. Pending delayed work on
 * the application handler is removed when the activity is destroyed.
 */
package com.norvira.robotgameandroid.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.accout.LoginRootActivity;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        initStatusLayout();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The status bar font is set dark again each time the screen returns to the foreground.
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    private void initStatusLayout() {
        //申请拍照、录音，读写，读取手机状态、获取地理位置权限，之后延时跳转
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions folds the five requests into one Boolean that is true only when all are
        // granted; the stream is disposed with this activity.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .as(AutoDispose.<Boolean>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(final Boolean granted) throws Exception {
                        // A denial only shows a toast; navigation still goes ahead.
                        if (!granted) {
                            ToastUtils.show("");
                        }
                        // The 1500 ms delay runs on the shared application handler, not on one
                        // owned by this activity.
                        MyApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent;
                                // Login state is read when the delay ends, not when the
                                // permissions are answered.
                                if (AppPreferences.isLogin()) { // 登录
                                    // 是否是登录状态
                                    intent = new Intent(context, MainActivity.class);
                                } else { // 退出登录
                                    intent = new Intent(context, LoginRootActivity.class);
                                }
                                startActivity(intent);
                                // Finishing removes the splash screen from the back stack, so back
                                // does not return to it.
                                finish();
                            }
                        }, 1500L);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending callback and message on the application-wide handler,
        // which cancels the delayed navigation if the activity is destroyed first.
        MyApplication.getHandler().removeCallbacksAndMessages(null);
    }
}

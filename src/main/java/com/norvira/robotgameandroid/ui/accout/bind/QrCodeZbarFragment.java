/*
 * Scans a QR code with the camera, takes its text as a robot imei and moves on to a bind page. The
 * camera runs only while the page is visible. onSupportVisible starts it once the CAMERA
 * permission is held or granted, and onSupportInvisible stops it. Each decoded result vibrates the
 * phone and goes to verifyRobotAdmin. That method either resumes scanning, or asks the server
 * whether the robot has an administrator and replaces this page with the matching bind page.
 */
package com.norvira.robotgameandroid.ui.accout.bind;

import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.szx.simplescanner.zbar.Result;
import cn.szx.simplescanner.zbar.ZBarScannerView;

import com.norvira.newspeciessdk.helper.listener.ActionListener;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bean.home.bind.VerifyBindAdminBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.accout.bind.robot.AdministratorBindRobotFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.home.view.bind.MemberBindFragment;
import com.norvira.robotgameandroid.widget.ViewFinderView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

/**
 * Scans the QR code of a robot (its imei) and goes on to bind it: as its administrator when it has
 * none yet, else by asking the administrator to let this account join.
 */
public class QrCodeZbarFragment extends BaseCompatFragment implements ZBarScannerView.ResultHandler {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fl_container)
    FrameLayout mContainer;

    /**
     * Created in initViews and added to mContainer; the visibility callbacks and the result paths
     * all use it, so they depend on initViews having run first.
     */
    private ZBarScannerView scannerView;

    public static QrCodeZbarFragment newInstance() {
        return new QrCodeZbarFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_zbar;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.bind_title_qr_code);
        scannerView = new ZBarScannerView(activity, new ViewFinderView(activity));
        scannerView.setShouldAdjustFocusArea(true);
        mContainer.addView(scannerView);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // If the permission is already held, the camera starts at once. Otherwise the listener's
        // onStart starts it and onEnd only shows the camera permission tip, so the preview stays
        // off.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestPermissions(new ActionListener() {
                @Override
                public void onStart() {
                    startCamera();
                }

                @Override
                public void onEnd() {
                    ToastUtils.show(getString(R.string.camera_permisson_tip));
                }
            }, Manifest.permission.CAMERA);
        }
    }

    private void startCamera() {
        // Registers this fragment for decoded results before the preview starts, so results from
        // the first frames reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stopping here frees the camera whenever another page covers this one; onSupportVisible
        // starts it again on return.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // The whole decoded text is used as the imei.
        String imei = rawResult.getContents();
        LogUtils2.log("QrCodeZbarFragment", "handleResult() result:" + imei);
        vibrate();
        verifyRobotAdmin(imei);
    }

    /**
     * A robot that is already the bound one is not bound again; the camera scans on.
     */
    private void verifyRobotAdmin(final String imei) {
        // With no robot stored yet, the check is skipped and every scanned imei goes to the
        // server.
        if (!TextUtils.isEmpty(AppPreferences.getRobotImei()) && AppPreferences.getRobotImei().equals(imei)) {
            ToastUtils.show(getString(R.string.bind_has_been_bind));
            // Asks the scanner for another frame so scanning goes on after this result.
            scannerView.getOneMoreFrame();
            return;
        }
        // ResponseTransformer turns the reply into a VerifyBindAdminBean. AutoDispose ties the
        // subscription to this fragment's lifecycle, so a reply that arrives after the page is
        // gone is not delivered to it.
        RetrofitHelper.create3(BindingApi.class).verifyBindAdmin(imei)
                .compose(new ResponseTransformer<VerifyBindAdminBean>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<VerifyBindAdminBean>() {
                    @Override
                    public void accept(VerifyBindAdminBean t) throws Exception {
                        // existAdmin "1" means the robot already has an administrator, so the
                        // member page gets that admin's account and alias to ask to join. Any
                        // other value, null included, leads to binding as administrator.
                        if ("1".equals(t.getExistAdmin())) {
                            startWithPop(MemberBindFragment.newInstance(imei, t.getAdminUser().getuAcc(), t.getAdminUser().getuAlias()));
                        } else {
                            startWithPop(AdministratorBindRobotFragment.newInstance(imei));
                        }
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        // After the shared API error handling, scanning resumes so the user can
                        // try the code again or scan another.
                        scannerView.getOneMoreFrame();
                    }
                });
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        pop();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // A 200 ms vibration signals that a code was read.
        vibrator.vibrate(200);
    }
}

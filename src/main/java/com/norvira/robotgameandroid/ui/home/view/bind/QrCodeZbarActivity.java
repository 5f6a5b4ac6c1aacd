/*
 * Scans a code with a ZBar camera view and returns the decoded text to the caller as the
 * "bind_imei" extra with RESULT_OK, then closes. initView builds the scanner with a custom
 * viewfinder and adds it to the container. onResume starts the camera only when camera permission
 * is held and otherwise asks for it, and onPause always stops it. handleResult logs, vibrates,
 * shows a toast, sets the result and finishes. A delayed request on the handler is cleared in
 * onDestroy.
 */
package com.norvira.robotgameandroid.ui.home.view.bind;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.szx.simplescanner.zbar.ZBarScannerView;
import cn.szx.simplescanner.zbar.Result;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.widget.ViewFinderView;

import java.lang.ref.WeakReference;

public class QrCodeZbarActivity extends BaseCompatActivity implements ZBarScannerView.ResultHandler {

    /**
     * Holds the activity only weakly, so a pending delayed post does not keep a finished activity
     * reachable. handleMessage ignores messages; the handler is used just to post runnables.
     */
    private static class ScanHandler extends Handler {
        private final WeakReference<QrCodeZbarActivity> activityRef;

        public ScanHandler(QrCodeZbarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fl_container)
    FrameLayout mContainer;


    private Handler handler = new ScanHandler(this);
    private ZBarScannerView scannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_zbar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.bind_title_qr_code);
        // The scanner is created in code rather than in the layout and placed inside mContainer.
        scannerView = new ZBarScannerView(this, new ViewFinderView(this));
        scannerView.setShouldAdjustFocusArea(true);
        mContainer.addView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without permission the camera is not started. The request uses code 0, and the check
        // runs again on the next onResume.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera each time the screen leaves the foreground, matching the start in
        // onResume.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // getContents gives the decoded text, which becomes the returned bind_imei value.
        String barCodeFormat = rawResult.getContents();
        LogUtils2.log("QrCodeZbarActivity", "onScanQRCodeSuccess() result:" + barCodeFormat);
        vibrate();
        ToastUtils.showToast(barCodeFormat);
        Intent intent = new Intent();
        intent.putExtra("bind_imei", barCodeFormat);
        // The result must be set before finish() so the caller receives it.
        setResult(RESULT_OK, new Intent(intent));
        finish();

        // Asks the scanner for one more frame after 2000 ms. onDestroy removes this runnable if it
        // has not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.getOneMoreFrame();
            }
        }, 2000l);
    }


    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for a successful scan.
        vibrator.vibrate(200);

    }
}

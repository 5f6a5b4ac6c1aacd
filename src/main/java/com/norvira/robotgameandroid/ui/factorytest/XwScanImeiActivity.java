/*
 * Scans a code with the camera and returns its text to the caller as the imei extra, with
 * RESULT_OK. The camera preview runs between onStart and onStop. If camera permission is missing,
 * initData requests it, and a grant starts the preview again. A successful scan logs the text,
 * vibrates and finishes immediately.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

public class XwScanImeiActivity extends BaseCompatActivity implements QRCodeView.Delegate {
    @BindView(R.id.zxingview)
    ZXingView mZXingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_imei;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mZXingView.setDelegate(this);
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0); // 请求权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested. An
        // empty array, as from a cancelled request, leaves the camera off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mZXingView.startCamera();
            mZXingView.startSpotAndShowRect();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("XwScanImeiActivity", "result:" + result);
        vibrate2();

        Intent intent = new Intent();
        // The caller reads the scanned text under the key imei; no format check is done.
        intent.putExtra("imei", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private void vibrate2() {  // 震动200毫秒
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    protected void onDestroy() {
        // Clears every pending callback and message on the application-wide handler, not only
        // those posted by this screen, then releases the scanner view.
        MyApplication.getHandler().removeCallbacksAndMessages(null);
        mZXingView.onDestroy();
        super.onDestroy();
    }
}

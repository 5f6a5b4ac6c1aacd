/*
 * Runs a camera QR scan screen. initData prepares the views, a looping scan-line animation and the
 * camera singleton. onResume then opens the camera either at once or when the preview surface is
 * created, tracked by hasSurface. initCamera scales the crop frame to the camera resolution,
 * stores it in CameraManager's static crop fields and creates the CaptureActivityHandler that
 * getHandler exposes. Decoded results come back through handleDecode, which either returns the
 * text as the bind_imei extra and finishes, or forwards it to the static scanCallback. onPause
 * quits the handler and closes the camera, so the next resume reopens both.
 */
package com.norvira.robotgameandroid.ui.home.view.bind;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.newspeciessdk.util.BeepUtils;
import com.norvira.newspeciessdk.util.listener.ScanListener;
import com.norvira.newspeciessdk.util.qrcode.camera.CameraManager;
import com.norvira.newspeciessdk.util.qrcode.camera.timer.InactivityTimer;
import com.norvira.newspeciessdk.util.record.ScanRecorder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.helper.qrcode.CaptureActivityHandler;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @类描述 扫描二维码界面
 */
public class QrCodeScanActivity extends BaseCompatActivity {

    @BindView(R.id.capture_preview)
    SurfaceView mCapturePreview;
    @BindView(R.id.capture_scan_line)
    ImageView mCaptureScanLine;
    @BindView(R.id.capture_crop_layout)
    RelativeLayout mCropLayout;
    @BindView(R.id.capture_containter)
    RelativeLayout mContainer;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Null until initCamera succeeds and again after onPause, so callers of getHandler can receive
     * null.
     */
    private CaptureActivityHandler captureHandler;

    private InactivityTimer inactivityTimer;
    /**
     * Crop size in camera-resolution pixels, written together with CameraManager's static copies
     * by the setters below.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;
    private boolean playBeep = true;
    /**
     * True while the preview surface exists; onResume uses it to decide whether the camera can be
     * opened immediately.
     */
    private boolean hasSurface;
    /**
     * Static, so it is shared by every instance; when null, handleDecode returns the result by
     * intent instead.
     */
    private static ScanListener scanCallback;//界面扫描结果回调

    @Override
    protected void initData(Bundle savedInstanceState) {
        //添加window flag 确保屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbarTitle.setText(R.string.bind_title_qr_code);
        startScanAnimation();
        CameraManager.init(context);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    // 二维码 扫描线动画
    private void startScanAnimation() {

        // Slides the line from the top of its parent to 99% of the parent's height with no
        // horizontal movement; each pass lasts 3 s and restarts from the top indefinitely.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,
                Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,
                Animation.RELATIVE_TO_PARENT,0.99f);
        animation.setDuration(3000);
        //动画的反复次数
        animation.setRepeatCount(-1);
        //设置反复模式
        animation.setRepeatMode(Animation.RESTART);
        mCaptureScanLine.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化 CameraManager
        SurfaceHolder surfaceHolder = mCapturePreview.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在;
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // A callback is added on each resume that finds no surface, so several may be
                    // registered; this guard opens the camera only once.
                    if (!hasSurface) {
                        hasSurface = true;
                        initCamera(holder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Cleared so the next onResume waits for a new surface instead of opening the
                    // camera on a destroyed one.
                    hasSurface = false;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }
            });
            // Push buffers let the camera feed frames straight into this surface.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The decode handler is quit before the camera closes, and nulled so initCamera builds
            // a fresh one after resume.
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The static callback is cleared here so a later instance starts without one and returns
        // its result by intent.
        inactivityTimer.shutdown();
        scanCallback = null;
        super.onDestroy();
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            Point point = CameraManager.get().getCameraResolution();
            AtomicInteger atomicY = new AtomicInteger(point.y);
            AtomicInteger atomicX = new AtomicInteger(point.x);
            // 将扫描框布局和显示区域布局的大小比例应用到实际分辨率中，得出裁剪坐标
            int left = atomicY.get() * mCropLayout.getWidth() / mContainer.getWidth();
            int top = atomicX.get() * mCropLayout.getHeight() / mContainer.getHeight();
            // 设置可裁剪的宽高
            setCropWidth(left);
            setCropHeight(top);
        } catch (IOException | RuntimeException ioe) {
            Log.e("QrCodeScanActivity", "initCamera failed", ioe);
            Toast.makeText(this, "Unable to open camera", Toast.LENGTH_LONG).show();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    /**
     * 设置裁剪的宽
     */
    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        // Also stored in CameraManager's static field, which holds the value from the latest call
        // across all instances.
        CameraManager.cropWidth = this.cropWidth;
    }

    /**
     * 设置裁剪的高
     */
    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        CameraManager.cropHeight = this.cropHeight;
    }


    /**
     * @param rawResult     返回的扫描结果
     * @description 处理扫描结果
     */
    public void handleDecode(Result rawResult) {
        // Reports activity to the inactivity timer before the result is handled.
        inactivityTimer.onActivity();
        BeepUtils.play(this, playBeep);
        String text = rawResult.getText();
        Log.v("二维码/条形码 扫描结果", text);
        // Without a callback, the text is recorded and handed back to the caller as the bind_imei
        // extra with RESULT_OK, and the screen closes; otherwise the raw Result goes to the
        // callback and the screen stays open.
        if (scanCallback == null) {
            ScanRecorder.record(text);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("bind_imei", text);
            this.setResult(RESULT_OK, new Intent(resultIntent));
            finish();
        } else {
            scanCallback.onScanResult("From to Camera", rawResult);
        }
    }

    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_add;
    }
}

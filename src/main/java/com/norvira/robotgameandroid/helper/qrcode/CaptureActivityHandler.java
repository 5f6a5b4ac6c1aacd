package com.norvira.robotgameandroid.helper.qrcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.norvira.newspeciessdk.util.qrcode.camera.CameraManager;
import com.norvira.robotgameandroid.ui.home.view.bind.QrCodeScanActivity;

/**
 * 扫码流程: the camera preview starts, each preview frame is decoded with ZXing on a worker
 * thread, a frame without a code asks for the next one, and the first code found goes to
 * QrCodeScanActivity.handleDecode on the main thread. quit() stops the preview and the worker.
 */
public class CaptureActivityHandler extends Handler {

    private static final int MSG_FRAME = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_NOT_FOUND = 3;

    private final QrCodeScanActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureActivityHandler(QrCodeScanActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_FRAME) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        running = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_FRAME);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == MSG_DECODED) {
            // One code per scan: no further frame is asked for.
            running = false;
            activity.handleDecode((Result) msg.obj);
        } else if (msg.what == MSG_NOT_FOUND) {
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_FRAME);
        }
    }

    /**
     * The landscape frame is turned to portrait, as the screen shows it, and only the scan box
     * (CameraManager.cropWidth x cropHeight, centred) is searched.
     */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        int cropWidth = CameraManager.cropWidth > 0 ? Math.min(CameraManager.cropWidth, portraitWidth) : portraitWidth;
        int cropHeight = CameraManager.cropHeight > 0 ? Math.min(CameraManager.cropHeight, portraitHeight) : portraitHeight;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                (portraitWidth - cropWidth) / 2, (portraitHeight - cropHeight) / 2, cropWidth, cropHeight, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_DECODED, result).sendToTarget();
        } else {
            obtainMessage(MSG_NOT_FOUND).sendToTarget();
        }
    }

    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        removeMessages(MSG_DECODED);
        removeMessages(MSG_NOT_FOUND);
    }
}

package com.norvira.robotgameandroid.helper.peergine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Draws the robot's camera frames that the Peergine video-out device (pgDevVideoOut) hands over.
 * Frames arrive on the engine's thread and are drawn there on this surface; a frame that arrives
 * while the surface does not exist is dropped.
 */
public class VideoPlayView extends SurfaceView implements SurfaceHolder.Callback {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect target = new Rect();
    private Bitmap frame;
    private int[] pixels;
    private volatile boolean surfaceReady;

    public VideoPlayView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * data holds width x height pixels of 3 bytes (R, G, B), row after row. The frame is drawn at
     * offsetX, offsetY, renderWidth wide (the view's width when renderWidth is 0 or less), keeping
     * its aspect ratio.
     */
    public synchronized void drawFrame(byte[] data, int width, int height, int offsetX, int offsetY, int renderWidth) {
        if (!surfaceReady || data == null || width <= 0 || height <= 0 || data.length < width * height * 3) {
            return;
        }
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pixels = new int[width * height];
        }
        for (int i = 0, j = 0; i < pixels.length; i++, j += 3) {
            pixels[i] = 0xFF000000 | (data[j] & 0xFF) << 16 | (data[j + 1] & 0xFF) << 8 | (data[j + 2] & 0xFF);
        }
        frame.setPixels(pixels, 0, width, 0, 0, width, height);
        int drawWidth = renderWidth > 0 ? renderWidth : getWidth();
        target.set(offsetX, offsetY, offsetX + drawWidth, offsetY + drawWidth * height / width);
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(frame, null, target, paint);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceReady = true;
    }

    /**
     * Synchronized with drawFrame, so no frame is being drawn when the surface goes away.
     */
    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}

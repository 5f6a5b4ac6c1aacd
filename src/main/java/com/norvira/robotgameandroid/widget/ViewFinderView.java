/*
 * Provides the overlay that sits on the camera preview: it darkens everything outside a framing
 * rectangle, draws L-shaped corner marks and animates a scan-line bitmap moving down through the
 * frame. onSizeChanged computes the framing rectangle, the frame delay and the start of the line,
 * and onDraw does nothing until that has happened. Each draw moves the line one step and schedules
 * a redraw of the frame area alone after frameDelay ms, so the animation keeps running for as long
 * as the view keeps being drawn.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.szx.simplescanner.base.IViewFinder;

import com.norvira.newspeciessdk.utils.DisplayUtils;
import com.norvira.robotgameandroid.R;

/**
 * <p>
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the scan line
 * animation.
 * </p>
 */

public class ViewFinderView extends RelativeLayout implements IViewFinder {

    /**
     * This is null until the first onSizeChanged, and getFramingRect exposes it to the scanner
     * through IViewFinder.
     */
    private Rect framingRect;

    /**
     * The frame width is this fraction of the view width, and its height is the width times
     * heightRatio, so 1 gives a square.
     */
    private float widthRatio = 0.59f;
    private float heightRatio = 1f;

    /**
     * A negative offset centres the frame on that axis, so the frame is centred horizontally and
     * sits 120dp from the top.
     */
    private int offsetX = -1;
    private int offsetY = DisplayUtils.dp2px(120);

    protected Paint scanPaint;
    protected Paint maskPaint;
    protected Paint cornerPaint;

    private final int scanLineColor = Color.parseColor("#fdaa26");
    private final int maskColor = Color.parseColor("#b24a4a4a");
    private final int cornerColor = Color.parseColor("#fdaa26");
    private final int cornerStrokeWidth = DisplayUtils.dp2px(2);

    protected int cornerLength = DisplayUtils.dp2px(40);

    /**
     * This is the time in ms the line should take to cross the full frame height;
     * updateFramingRect turns it into frameDelay.
     */
    private int scanPeriod = 1000;
    private int scanStep = DisplayUtils.dp2px(2);
    private int frameDelay;
    private int scanLineHeight = DisplayUtils.dp2px(2);

    /**
     * framePadding and inset shrink the scan line's horizontal span, and framePadding also sets
     * the vertical limits of its travel; both are 0 here.
     */
    private float framePadding = 0;

    private Bitmap scanLineBitmap;
    private Bitmap scanBitmap;

    private int inset = 0;
    private float scanLineY;

    public ViewFinderView(Context context) {
        super(context);
        initPaints();
        inflateView();
        initScanBitmap();
    }

    private void initPaints() {
        // A ViewGroup skips onDraw by default, and without this call the overlay would never be
        // painted.
        setWillNotDraw(false);

        scanPaint = new Paint();
        scanPaint.setColor(scanLineColor);
        scanPaint.setAntiAlias(true);
        scanPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint();

        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setAntiAlias(true);
    }

    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_view_finder, this, true);
    }

    private void initScanBitmap() {
        // The bitmap is decoded once, and scanBitmap refers to that same bitmap.
        if (scanLineBitmap == null) {
            scanLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_scan_line);
        }
        scanBitmap = scanLineBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getFramingRect() == null) {
            return;
        }

        drawMask(canvas);
        drawCorners(canvas);
        drawScanLine(canvas);

        // Scheduling the next frame after drawing is what keeps the line moving.
        updateScanLine();
    }

    private void drawScanLine(Canvas canvas) {
        // The bitmap is scaled to the frame's width at its own height, with its top at scanLineY.
        RectF rect = new RectF(framingRect.left + framePadding + inset, scanLineY,
                framingRect.right - framePadding - inset, scanLineY + scanBitmap.getHeight());
        canvas.drawBitmap(scanBitmap, null, rect, scanPaint);
    }

    private void updateScanLine() {
        scanLineY += scanStep;
        int bitmapLineHeight = scanLineHeight;

        if (scanBitmap != null) {
            bitmapLineHeight = scanBitmap.getHeight();
        }

        // Example: with a frame from 300 to 890 and a 4 px bitmap, the line wraps to 300.5 once
        // its top passes 886.
        if (scanLineY + bitmapLineHeight > framingRect.bottom - framePadding) {
            scanLineY = framingRect.top + framePadding + 0.5f;
        }

        // Only the framing rectangle is invalidated, so the mask and the area outside the frame
        // are not scheduled for repainting each frame.
        postInvalidateDelayed(frameDelay, framingRect.left, framingRect.top, framingRect.right
                , framingRect.bottom);
    }

    public void drawMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect frame = getFramingRect();

        // The four bands are the full-width strip above the frame, the left and right sides beside
        // it, and the full-width strip below. Together they cover everything except the frame.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
    }

    public void drawCorners(Canvas canvas) {
        Rect frame = getFramingRect();
        Path path = new Path();
        // Each corner is an L whose two arms run cornerLength along the two frame edges that meet
        // at that corner.
        path.moveTo(frame.left, frame.top + cornerLength);
        path.lineTo(frame.left, frame.top);
        path.lineTo(frame.left + cornerLength, frame.top);
        canvas.drawPath(path, cornerPaint);

        path.moveTo(frame.right, frame.top + cornerLength);
        path.lineTo(frame.right, frame.top);
        path.lineTo(frame.right - cornerLength, frame.top);
        canvas.drawPath(path, cornerPaint);

        path.moveTo(frame.right, frame.bottom - cornerLength);
        path.lineTo(frame.right, frame.bottom);
        path.lineTo(frame.right - cornerLength, frame.bottom);
        canvas.drawPath(path, cornerPaint);

        path.moveTo(frame.left, frame.bottom - cornerLength);
        path.lineTo(frame.left, frame.bottom);
        path.lineTo(frame.left + cornerLength, frame.bottom);
        canvas.drawPath(path, cornerPaint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        updateFramingRect();
    }

    public synchronized void updateFramingRect() {
        Point viewResolution = new Point(getWidth(), getHeight());
        // Example: a view 1000 px wide gives width 590 and height 590; offsetX -1 centres it, so
        // left = (1000 - 590) / 2 = 205, and top is the fixed 120dp.
        int width = (int) (getWidth() * widthRatio);
        int height = (int) (width * heightRatio);
        int leftOffset = offsetX < 0 ? (viewResolution.x - width) / 2 : offsetX;
        int topOffset = offsetY < 0 ? (viewResolution.y - height) / 2 : offsetY;
        framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        // Each frame moves scanStep, so the delay is the period spread over height / scanStep
        // frames. For example, 1000 * 4 / 590 gives 6 ms if scanStep is 4 px.
        frameDelay = (int) (1.0f * scanPeriod * scanStep / height);
        // A size change restarts the line at the top of the new frame.
        scanLineY = framingRect.top + 0.5f;
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }
}

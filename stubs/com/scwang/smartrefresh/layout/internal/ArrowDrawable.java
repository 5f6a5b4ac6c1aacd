/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** An arrow pointing down across the bounds (rotate the view to turn it). */
public class ArrowDrawable extends PaintDrawable {

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float stroke = Math.max(1f, b.width() / 10f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        float cx = b.exactCenterX();
        float top = b.top + stroke;
        float bottom = b.bottom - stroke;
        float wing = b.width() / 2f - stroke;
        canvas.drawLine(cx, top, cx, bottom, mPaint);
        canvas.drawLine(cx, bottom, cx - wing, bottom - wing, mPaint);
        canvas.drawLine(cx, bottom, cx + wing, bottom - wing, mPaint);
    }
}

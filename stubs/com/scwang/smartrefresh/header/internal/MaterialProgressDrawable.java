/* Stand-in for SmartRefreshHeader 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.header.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The material spinner: an arc (trimmed from start to end, turned by the progress rotation) with
 * an optional arrow head at its end. While started it spins and cycles through its colours.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBackgroundColor;
    private int mAlpha = 255;
    private final Path mArrow = new Path();
    private final RectF mRing = new RectF();
    private int[] mColors = {0xff000000};
    private int mColorIndex;
    private float mStartTrim;
    private float mEndTrim;
    private float mRotation;
    private float mArrowScale;
    private boolean mShowArrow;
    private ValueAnimator mAnimator;

    public MaterialProgressDrawable(View parent) {
        mDensity = parent.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(2.5f * mDensity);
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        mColors = colors;
        mColorIndex = 0;
        invalidateSelf();
    }

    public void showArrow(boolean show) {
        mShowArrow = show;
        invalidateSelf();
    }

    public void setArrowScale(float scale) {
        mArrowScale = scale;
        invalidateSelf();
    }

    /** The arc from start to end, as fractions of the circle. */
    public void setStartEndTrim(float startAngle, float endAngle) {
        mStartTrim = startAngle;
        mEndTrim = endAngle;
        invalidateSelf();
    }

    /** Turns the arc, as a fraction of a full turn. */
    public void setProgressRotation(float rotation) {
        mRotation = rotation;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        float radius = 8.75f * mDensity;
        if (mBackgroundColor != 0) {
            mBackgroundPaint.setColor(mBackgroundColor);
            canvas.drawCircle(cx, cy, Math.min(getBounds().width(), getBounds().height()) / 2f, mBackgroundPaint);
        }
        mRing.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int color = mColors[mColorIndex % mColors.length];
        mPaint.setColor(color);
        mPaint.setAlpha(mAlpha);
        float startAngle = (mStartTrim + mRotation) * 360;
        float sweepAngle = (mEndTrim - mStartTrim) * 360;
        canvas.drawArc(mRing, startAngle, sweepAngle, false, mPaint);
        if (mShowArrow && mArrowScale > 0) {
            // a triangle on the ring at the end of the arc, pointing along it
            float width = 10 * mDensity * mArrowScale;
            float height = 5 * mDensity * mArrowScale;
            mArrow.reset();
            mArrow.moveTo(radius - width / 2, 0);
            mArrow.lineTo(radius + width / 2, 0);
            mArrow.lineTo(radius, height);
            mArrow.close();
            canvas.save();
            canvas.translate(cx, cy);
            canvas.rotate(startAngle + sweepAngle);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mArrow, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        mShowArrow = false;
        mStartTrim = 0;
        // The arc keeps a fixed three-quarter sweep in this stub and only turns as it spins,
        // unlike the library's spinner, which also animates its start and end trim each cycle so
        // the arc grows and shrinks.
        mEndTrim = .75f;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1332);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                mColorIndex++;
            }
        });
        mAnimator.start();
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mRotation = 0;
        mStartTrim = 0;
        mEndTrim = 0;
        mColorIndex = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

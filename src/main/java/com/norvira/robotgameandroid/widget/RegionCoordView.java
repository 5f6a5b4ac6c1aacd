/*
 * An image view that tells a registered listener about each touch press. It keeps the default
 * image drawing and touch handling, adding only the press callback.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RegionCoordView extends AppCompatImageView {


    private Context context;

    public RegionCoordView(Context context) {
        this(context, null);
    }

    public RegionCoordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback fires only on ACTION_DOWN and passes no coordinates. It runs before super
        // handles the event, and super's return value still decides whether the rest of the
        // gesture is delivered.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            if (listener != null) {
                listener.onRegionClick();
            }
        }
        return super.onTouchEvent(event);
    }

    private OnRegionClickListener listener;

    public interface OnRegionClickListener {
        void onRegionClick();
    }

    /**
     * A single listener is kept, so a new one replaces the old, and null turns the callback off.
     */
    public void setOnRegionViewOnClickListener(OnRegionClickListener listener) {
        this.listener = listener;
    }

}

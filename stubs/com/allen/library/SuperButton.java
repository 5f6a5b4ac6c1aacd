/* Stand-in for SuperTextView (not served on Maven Central): the members this app calls. */
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * A Button whose background is a rounded shape built from the set colours. The setters only
 * store values; {@link #setUseShape()} builds the shape and sets it as the background.
 */
public class SuperButton extends Button {

    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private final float cornersRadius;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornersRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
    }

    public SuperButton setShapeSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /**
     * @param strokeWidth in dp
     */
    public SuperButton setShapeStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public void setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornersRadius);
        shape.setColor(solidColor);
        int strokePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth,
                getResources().getDisplayMetrics());
        shape.setStroke(strokePx, strokeColor);
        setBackground(shape);
    }
}

/*
 * A button whose background is one of three drawables, chosen by a selection state held in the
 * view. The drawables are read once from the GenderButton styleable during construction, and the
 * button starts on the empty-state drawable. Callers change the state with setGenderStatus, and
 * the next onDraw applies the drawable for that state.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.norvira.robotgameandroid.R;

public class GenderButton extends AppCompatButton {

    /**
     * 默认状态背景
     */
    private Drawable emptyBackground;

    /**
     * 被选中状态背景
     */
    private Drawable selectedBackground;

    /**
     * 未被选中状态背景
     */
    private Drawable negItemsBackground;

    /**
     * 按钮背景状态值
     */
    public enum GenderStatus {
        EMPTY,
        SELECTED,
        DIS_SELECTED,
    }

    /**
     * 选中状态
     */
    private GenderStatus genderStatus = GenderStatus.EMPTY;

    public GenderButton(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public GenderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public GenderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Index 1 supplies the empty background, 2 the selected one and 0 the unselected one. An
     * absent attribute leaves its field null, and setBackground(null) clears the background.
     * recycle() comes after the last read because the array must not be used once released.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray theAttributes =
                getContext().obtainStyledAttributes(attrs, R.styleable.GenderButton, defStyle, 0);
        // Attribute indices within R.styleable.GenderButton
        if (theAttributes.hasValue(1)) {
            emptyBackground = theAttributes.getDrawable(1);
        }

        if (theAttributes.hasValue(2)) {
            selectedBackground =
                    theAttributes.getDrawable(2);
        }

        if (theAttributes.hasValue(0)) {
            negItemsBackground =
                    theAttributes.getDrawable(0);
        }
        theAttributes.recycle();

        setBackground(emptyBackground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Maps the stored state to its drawable on each draw. For example, after
        // setGenderStatus(SELECTED) the next draw applies selectedBackground.
        switch (genderStatus) {
            case EMPTY:
                setBackground(emptyBackground);
                break;
            case SELECTED:
                setBackground(selectedBackground);
                break;
            case DIS_SELECTED:
                setBackground(negItemsBackground);
                break;
            default:
                break;
        }
    }

    public GenderStatus getGenderStatus() {
        return genderStatus;
    }

    /**
     * invalidate() schedules the redraw in which onDraw swaps in the background for the new state.
     */
    public void setGenderStatus(GenderStatus status) {
        genderStatus = status;
        invalidate();
    }
}

package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.norvira.robotgameandroid.R;

/**
 * A rank order button of an album list: the selected one is drawn bold in the primary colour,
 * the others plain in grey.
 */
public class RankButton extends AppCompatTextView {

    public RankButton(Context context) {
        this(context, null);
    }

    public RankButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateStyle(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateStyle(selected);
    }

    private void updateStyle(boolean selected) {
        setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.common_text_color_two_a8));
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}

/*
 * Page indicator made of a row of ImageViews inside the widget_indicator layout. The two-argument
 * constructor reads count, drawables, sizes and spacing from XML and builds the row.
 * setIndicatorsSize rebuilds the row with the first dot selected, and setSelectIndex moves the
 * selection by swapping drawable and size between the previous dot and the new one. currentIndex
 * is the state both methods share: rebuilding resets it to 0 and each selection updates it.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.norvira.robotgameandroid.R;

/**
 * @desc 指示器
 *
 **/
public class IndicatorView extends LinearLayout {

    private Context context;
    private View rootView;
    private LinearLayout indicatorLayout;
    private int count = 0;
    private int selectedDrawableRes = R.drawable.ic_indicator_select;
    private int normalDrawableRes = R.drawable.ic_indicator_normal;

    /**
     * These defaults go through SizeUtils.dp2px(...) before being used as pixel sizes.
     */
    private int defaultSelectedWidth = 14;
    private int defaultNormalWidth = 7;
    private int defaultHeight = 7;
    private int defaultSpacing = 3;
    private int normalWidth;
    private int normalHeight;
    private int selectedWidth;
    private int selectedHeight;
    private int spacing;

    /**
     * Index of the dot currently drawn as selected; setSelectIndex restores the normal look at
     * this index before selecting another.
     */
    private int currentIndex = 0;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        count = typedArray.getInteger(R.styleable.IndicatorView_iv_count, 0);
        selectedDrawableRes = typedArray.getResourceId(R.styleable.IndicatorView_iv_selectedDrawable, selectedDrawableRes);
        normalDrawableRes = typedArray.getResourceId(R.styleable.IndicatorView_iv_normalDrawable, normalDrawableRes);
        normalWidth = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv_normalWidth, SizeUtils.dp2px(defaultNormalWidth));
        normalHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv_normalHeight, SizeUtils.dp2px(defaultHeight));
        selectedHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv_selectedHeight, SizeUtils.dp2px(defaultHeight));
        selectedWidth = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv_selectedWidth, SizeUtils.dp2px(defaultSelectedWidth));
        // Spacing uses getDimensionPixelOffset, which truncates, while the sizes use
        // getDimensionPixelSize, which rounds and keeps a nonzero size at least 1px.
        spacing = typedArray.getDimensionPixelOffset(R.styleable.IndicatorView_iv_spacing, SizeUtils.dp2px(defaultSpacing));
        typedArray.recycle();
        initView();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_indicator, this);
        indicatorLayout = rootView.findViewById(R.id.widget_indicator_layout);
        // With count 0 the row stays empty until setIndicatorsSize is called.
        if (count != 0) {
            setIndicatorsSize(count);
        }
    }

    /**
     * 设置指示器
     */
    public void setIndicatorsSize(int indicatorSize) {
        // When the row already has that many dots it is kept as is, together with the current
        // selection.
        if (indicatorLayout.getChildCount() == indicatorSize) {
            return;
        }
        indicatorLayout.removeAllViews();
        currentIndex = 0;
        for (int i = 0; i < indicatorSize; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(selectedDrawableRes);
            // The view is added before its params are read, because addView gives it LinearLayout
            // params; before that getLayoutParams returns null.
            indicatorLayout.addView(imageView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The first dot starts selected with no margin; later dots get the normal size and a
            // left margin. With the defaults and 3 dots the row is 14 + 3 + 7 + 3 + 7 = 34dp wide.
            if (i == 0) {
                params.width = selectedWidth;
                params.height = selectedHeight;
            } else {
                params.leftMargin = spacing;
                imageView.setImageResource(normalDrawableRes);
                params.width = normalWidth;
                params.height = normalHeight;
            }
            imageView.setLayoutParams(params);
        }
    }

    /**
     * 设置当前选择指示
     */
    public void setSelectIndex(int currentIndex) {
        // getChildAt returns null for an index outside the row, so an out-of-range old or new
        // index skips that half, and the new index is stored either way. Passing the current index
        // resets that dot and then selects it again.
        ImageView lastIndicator = (ImageView) indicatorLayout.getChildAt(this.currentIndex);
        ImageView currentIndicator = (ImageView) indicatorLayout.getChildAt(currentIndex);
        if (lastIndicator != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastIndicator.getLayoutParams();
            params.width = normalWidth;
            params.height = normalHeight;
            lastIndicator.setImageResource(normalDrawableRes);
        }
        if (currentIndicator != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentIndicator.getLayoutParams();
            currentIndicator.setImageResource(selectedDrawableRes);
            params.width = selectedWidth;
            params.height = selectedHeight;
        }
        this.currentIndex = currentIndex;
    }
}

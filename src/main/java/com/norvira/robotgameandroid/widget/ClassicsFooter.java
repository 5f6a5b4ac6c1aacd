/*
 * Pull-up load-more footer for SmartRefreshLayout that builds on the library's InternalClassics
 * arrow, progress icon and title text. The constructor fills the shared static texts. It then
 * reads the library's ClassicsFooter XML attributes for icon margins and sizes, finish duration,
 * spinner style, drawables, text size and colors. The refresh layout drives the footer through
 * onStateChanged, onStartAnimator and onFinish, which set the title text and show, hide or rotate
 * the arrow. setNoMoreData flips the noMoreData flag, and while it is set those callbacks leave
 * the view alone, so the no-more-data text and hidden arrow stay until the flag is cleared.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvira.newspeciessdk.utils.ColorUtils;
import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * 经典上拉加载footer
 */
public class ClassicsFooter extends InternalClassics<com.scwang.smartrefresh.layout.footer.ClassicsFooter> implements RefreshFooter {
    /**
     * These texts are static, so every footer instance shares them. They are filled from string
     * resources only while still null, and a value assigned to one of them is seen by every footer
     * that reads it afterwards.
     */
    public static String pullingText;
    public static String releaseText;
    public static String loadingText;
    public static String refreshingText;
    public static String finishText;
    public static String failedText;
    public static String nothingText;
    /**
     * While true, the footer skips onStartAnimator(...), onFinish(layout, success) and every state change, so
     * nothingText stays on screen.
     */
    protected boolean noMoreData = false;


    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each text is loaded on the first construction only; later instances find it non-null and
        // keep whatever is already there.
        if (pullingText == null) pullingText = context.getString(R.string.srl_footer_pulling);
        if (releaseText == null) releaseText = context.getString(R.string.srl_footer_release);
        if (loadingText == null) loadingText = context.getString(R.string.srl_footer_loading);
        if (refreshingText == null)
            refreshingText = context.getString(R.string.srl_footer_refreshing);
        if (finishText == null)
            finishText = context.getString(R.string.srl_footer_finish);
        if (failedText == null)
            failedText = context.getString(R.string.srl_footer_failed);
        if (nothingText == null) nothingText = context.getString(R.string.srl_footer_nothing);

        View thisView = this.mArrowView;
        View progressView = this.mProgressView;
        com.scwang.smartrefresh.layout.util.DensityUtil sb = new com.scwang.smartrefresh.layout.util.DensityUtil();

        mTitleText.setTextColor(0xff666666);
        // In the layout editor the title previews the loading text; at runtime it starts with the
        // pulling text.
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) thisView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Both icons get one right margin: attribute 4, or sb.dip2px(20) when it is absent.
        lpProgress.rightMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableMarginRight, sb.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;
        // Sizes are applied in order, so the general srlDrawableSize overrides the specific arrow
        // and progress sizes. With srlDrawableArrowSize at 24dp and srlDrawableSize at 20dp, the
        // arrow ends at 20dp. When neither is set, each dimension keeps the width or height
        // already in its layout params.
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        // An absent attribute keeps the value the superclass already holds.
        mFinishDuration = ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The integer attribute is used as an index into SpinnerStyle.values(), so it must lie
        // within that array. The default is the current style's ordinal, which leaves the style
        // unchanged.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];

        // An XML drawable replaces the built one. Otherwise the built drawable is kept in mArrowDrawable and
        // given the same color as the text.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrow)) {
            this.mArrowView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrow));
        } else {
            mArrowDrawable = new com.scwang.smartrefresh.layout.internal.ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            this.mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgress)) {
            this.mProgressView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgress));
        } else {
            mProgressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            this.mProgressView.setImageDrawable(mProgressDrawable);
        }


        // An explicit title size is applied in pixels; otherwise setTextSize(16) uses TextView's
        // default unit, scaled pixels.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlTextSizeTitle, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }

        // Each color setter runs only when its attribute is present, so without them the
        // 0xff666666 text and icon colors set above remain.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlPrimaryColor)) {
            setPrimaryColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlPrimaryColor, ColorUtils.getColor(R.color.common_text_color_two_a8)));
        }
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlAccentColor)) {
            setAccentColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlAccentColor, ColorUtils.getColor(R.color.common_text_color_two_a8)));
        }

        // Every attribute read happens before this recycle, since the TypedArray must not be read
        // after it.
        ta.recycle();

    }

    @Override
    public void onStartAnimator(com.scwang.smartrefresh.layout.api.RefreshLayout layout, int height, int extendHeight) {
        // Skipped while there is no more data, so the progress animation does not start.
        if (!noMoreData) {
            super.onStartAnimator(layout, height, extendHeight);
        }
    }

    @Override
    public int onFinish(com.scwang.smartrefresh.layout.api.RefreshLayout layout, boolean success) {
        // When loading ends normally, the title shows the success or failure text before the
        // superclass result is returned. With no more data, 0 is returned and the title keeps
        // nothingText.
        if (!noMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(int... colors) {
        // Colors passed in are applied only for the FixedBehind spinner style; for any other style
        // the call changes nothing.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the view, so repeated calls with the same value do nothing;
        // the method returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = this.mArrowView;
            if (noMoreData) {
                mTitleText.setText(nothingText);
                arrowView.setVisibility(GONE);
            } else {
                // Clearing the flag restores the pulling text and the arrow, ready for the next
                // pull-up.
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
            }

        }
        return true;
    }


    @Override
    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = this.mArrowView;
        if (!noMoreData) {
            switch (newState) {
                // None falls through, so returning to idle after loading hid the arrow shows it
                // again and resets text and rotation the same way as PullUpToLoad.
                case None:
                    arrowView.setVisibility(VISIBLE);
                    // fall through
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    // The arrow sits at 180 degrees while pulling and at 0 once ReleaseToLoad is
                    // reached; animate() turns it between the two.
                    arrowView.animate().rotation(180);
                    break;
                // Both loading states hide the arrow while the loading text shows.
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    mTitleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    arrowView.setVisibility(GONE);
                    break;
                // Any other state leaves the title and arrow as they are.
                default:
                    break;
            }
        }
    }
}

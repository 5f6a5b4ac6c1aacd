package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvira.newspeciessdk.utils.ColorUtils;
import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * 经典上拉加载footer
 */
public class ClassicsFooter extends InternalClassics<com.scwang.smartrefresh.layout.footer.ClassicsFooter> implements f {
    /**
     * Shared by every instance. The constructor fills each text only while it is null, so a value
     * set before the first footer is created is kept, and later contexts never reload it.
     */
    public static String pullingText;
    public static String releaseText;
    public static String loadingText;
    public static String refreshingText;
    public static String finishText;
    public static String failedText;
    public static String nothingText;
    /**
     * While true, the footer skips b(...), a(layout, success) and every state change, so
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

        View thisView = this.p;
        View progressView = this.q;
        com.scwang.smartrefresh.layout.c.b sb = new com.scwang.smartrefresh.layout.c.b();

        o.setTextColor(0xff666666);
        // Editor previews show loadingText; at runtime the footer starts on pullingText.
        o.setText(isInEditMode() ? loadingText : pullingText);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) thisView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Both icons get one right margin: attribute 4, or sb.b(20) when it is absent.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, sb.b(20));
        lpArrow.rightMargin = lpProgress.rightMargin;
        // Attribute 3 sizes the arrow and 6 sizes the progress view. Attribute 7 is read last, so
        // when present it overrides both. getLayoutDimension keeps the current size when an
        // attribute is absent.
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        y = ta.getInt(8, y);
        // The stored int is used as a SpinnerStyle ordinal. A value outside values() throws
        // ArrayIndexOutOfBoundsException.
        ab = SpinnerStyle.values()[ta.getInt(1, ab.ordinal())];

        // An XML drawable replaces the built one. Otherwise the built drawable is kept in t and
        // given the same color as the text.
        if (ta.hasValue(2)) {
            this.p.setImageDrawable(ta.getDrawable(2));
        } else {
            t = new com.scwang.smartrefresh.layout.internal.a();
            t.c(0xff666666);
            this.p.setImageDrawable(t);
        }
        if (ta.hasValue(5)) {
            this.q.setImageDrawable(ta.getDrawable(5));
        } else {
            u = new com.scwang.smartrefresh.layout.internal.c();
            u.c(0xff666666);
            this.q.setImageDrawable(u);
        }


        // An attribute size is applied in pixels. setTextSize(16) without a unit is in sp.
        if (ta.hasValue(10)) {
            o.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(10, com.scwang.smartrefresh.layout.c.b.a(16)));
        } else {
            o.setTextSize(16);
        }

        // Colors are applied only when set in XML. The ColorUtils fallback is never reached,
        // because hasValue already passed.
        if (ta.hasValue(9)) {
            c(ta.getColor(9, ColorUtils.getColor(R.color.common_text_color_two_a8)));
        }
        if (ta.hasValue(0)) {
            b(ta.getColor(0, ColorUtils.getColor(R.color.common_text_color_two_a8)));
        }

        ta.recycle();

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.j layout, int height, int extendHeight) {
        if (!noMoreData) {
            super.b(layout, height, extendHeight);
        }
    }

    /**
     * With no more data this returns 0 and leaves the text alone. Otherwise it shows finish or
     * failed text, then returns the parent's value.
     */
    @Override
    public int a(com.scwang.smartrefresh.layout.a.j layout, boolean success) {
        if (!noMoreData) {
            o.setText(success ? finishText : failedText);
            return super.a(layout, success);
        }
        return 0;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(int... colors) {
        // Colors are forwarded only for FixedBehind; every other style ignores the call.
        if (ab == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }


    @Override
    public boolean a(boolean noMoreData) {
        // Only a real change touches the views, so repeating the same flag does nothing. The
        // result is always true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = this.p;
            if (noMoreData) {
                o.setText(nothingText);
                arrowView.setVisibility(GONE);
            } else {
                o.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
            }

        }
        return true;
    }


    @Override
    public void a(com.scwang.smartrefresh.layout.a.j refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = this.p;
        if (!noMoreData) {
            switch (newState) {
                // None makes the arrow visible again after Loading or Refreshing hid it, then
                // falls through to the pulling text.
                case None:
                    arrowView.setVisibility(VISIBLE);
                    // fall through
                case PullUpToLoad:
                    o.setText(pullingText);
                    // The arrow turns to 180 while pulling and back to 0 at ReleaseToLoad.
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    o.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    o.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    o.setText(refreshingText);
                    arrowView.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }
}

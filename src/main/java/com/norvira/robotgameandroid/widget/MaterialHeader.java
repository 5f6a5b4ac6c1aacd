/*
 * Pull-down refresh header that shows a Material progress circle and can paint a Bezier wave
 * behind it. The refresh layout feeds drag offsets to onMoving, which sets the wave's baseY and
 * bulgeHeight for dispatchDraw and sets the circle's arc, arrow, alpha and vertical position.
 * onReleased starts the spinner and moves the circle to its resting spot. onFinish stops the
 * spinner, shrinks the circle and sets finished, and entering PullDownToRefresh resets it. Once
 * the finger is lifted, a running spinner or a set finished flag makes onMoving return early.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.norvira.newspeciessdk.utils.ColorUtils;
import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.header.material.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Material风格下拉刷新头
 */
public class MaterialHeader extends InternalAbstract implements RefreshHeader {

    /**
     * baseY is the wave's flat depth and bulgeHeight how far its middle hangs below it; onMoving
     * sets both while the wave is shown, onInitialized only in the editor.
     */
    protected int baseY;
    protected int bulgeHeight;
    protected boolean showBezier = false;
    protected Paint paint;
    protected Path wavePath;
    protected ImageView circleView;
    protected com.scwang.smartrefresh.header.internal.MaterialProgressDrawable progressDrawable;
    protected int circleDiameter;
    protected boolean finished;
    protected RefreshState state;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpinnerStyle = SpinnerStyle.MatchLayout;

        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100));

        progressDrawable = new com.scwang.smartrefresh.header.internal.MaterialProgressDrawable(this);
        progressDrawable.setBackgroundColor(-328966);
        progressDrawable.setAlpha(255);
        // A single-color scheme, so the arc is always drawn in colorPrimary.
        progressDrawable.setColorSchemeColors(new int[]{ColorUtils.getColor(R.color.colorPrimary)});

        circleView = new CircleImageView(context, -328966);
        circleView.setImageDrawable(progressDrawable);
        addView(circleView);         //添加控件

        /*得到屏幕显示参数*/
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The diameter is 40dp in pixels, for example 120px at density 3; measurement, layout and
        // translation all use it.
        circleDiameter = (int) (40 * dm.density);    //计算直径

        /*贝塞尔的path */
        wavePath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);  //填充背景

        /*设置波形的属性*/
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.header.R.styleable.MaterialHeader);
        showBezier = ta.getBoolean(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShowBezierWave, showBezier);
        // Without mhPrimaryColor the wave uses 0xff11bbff; setPrimaryColors can replace it later.
        paint.setColor(ta.getColor(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhPrimaryColor, 0xff11bbff));
        if (ta.hasValue(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShadowRadius)) {
            int shadowRadius = ta.getDimensionPixelOffset(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShadowRadius, 0);
            int shadowColor = ta.getColor(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShadowColor, 0xff000000);
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            // Only when a shadow radius is set does the view switch to software rendering, which
            // draws the paint's shadow layer around the wave.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ta.recycle();
    }

    /**
     * The header takes the full size offered by the specs, whatever their mode, and the circle is
     * measured exactly circleDiameter square.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {         //测量，设置
        /* 测量尺寸 */
        super.setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        /*测量子View尺寸*/
        circleView.measure(
                MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed until the circle has been added.
        if (getChildCount() == 0) {
            return;
        }
        View thisView = this.circleView;
        int width = getMeasuredWidth();
        int thisWidth = thisView.getMeasuredWidth();
        int thisHeight = thisView.getMeasuredHeight();

        // In the layout editor, with baseY set by onInitialized, the circle is drawn centered on
        // the wave with a full arrow, so the preview looks pulled.
        if (isInEditMode() && baseY > 0) {           //是否在AS的编辑状态
            int top = baseY - thisHeight / 2;
            int left = width / 2 - thisWidth / 2;
            thisView.layout(left, top, width / 2 + thisWidth / 2, top + thisHeight);
            progressDrawable.showArrow(true);
            progressDrawable.setStartEndTrim(0, 0.8f);
            progressDrawable.setArrowScale(1f);
            thisView.setAlpha(1);
            thisView.setVisibility(VISIBLE);
        } else {
            // At runtime the circle sits centered and just above the top edge, hidden until
            // onMoving translates it down. Width 1080 and diameter 120 give left 480, top -120 and
            // bottom 0.
            int left = width / 2 - thisWidth / 2;
            thisView.layout(left, -circleDiameter, width / 2 + thisWidth / 2, thisHeight - circleDiameter);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        /*绘制贝塞尔波形背景*/
        if (showBezier) {
            // The path runs from the top-left corner down to baseY, then curves through a control
            // point at the middle and baseY + 1.9 × bulgeHeight, then goes up the right edge; the
            // fill closes it back along the top. With baseY 200 and bulge 60 the control point is
            // at y 314.
            wavePath.reset();
            wavePath.lineTo(0, baseY);
            wavePath.quadTo(getMeasuredWidth() / 2, baseY + bulgeHeight * 1.9f, getMeasuredWidth(), baseY);
            wavePath.lineTo(getMeasuredWidth(), 0);
            canvas.drawPath(wavePath, paint);
        }
        // Children are drawn after the wave, so the circle stays on top of it.
        super.dispatchDraw(canvas);
    }


    /**
     * @param kernel       RefreshKernel 核心支持
     * @param height       HeaderHeight or FooterHeight
     * @param extendHeight HeaderExtendHeight or FooterExtendHeight
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        if (!showBezier) {
            kernel.requestDefaultTranslationContentFor(this, false);
        }
        // In the editor, baseY and bulgeHeight are both set to half the height so the preview
        // draws a wave.
        if (isInEditMode()) {
            baseY = height / 2;
            bulgeHeight = baseY;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {         //下拉中执行
        if (showBezier) {
            // baseY follows the offset up to the header height, and any extra drag becomes the
            // bulge: height 200 and offset 260 give baseY 200 and bulge 60.
            baseY = Math.min(offset, height);   //曲线基本高度
            bulgeHeight = Math.max(0, offset - height);  //凸起高度
            postInvalidate();        //方法可以在子线程中直接调用
        }
        // After release, once the spinner runs or loading has finished, updates are ignored, so
        // the release and finish animations are not overwritten.
        if (!isDragging && (progressDrawable.isRunning() || finished)) {
            return;
        }
        View thisView = this.circleView;
        // While refreshing, only the vertical position follows the offset; the arc and alpha stay
        // as they are.
        if (state != RefreshState.Refreshing) {
            float originalDragPercent = 1f * offset / height;
            float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
            // adjustedPercent maps a drag of 0.4 to 1 of the height onto 0 to 1. Offset 140 with
            // height 200 gives 0.7, then 0.5, so the arc ends at 0.4 and the arrow is at half
            // scale. With no overshoot the tension is 0 and the rotation is (-0.25 + 0.2) × 0.5 =
            // -0.025.
            float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
            float extraOS = Math.abs(offset) - height;
            // Overshoot beyond the height counts only up to twice the height, so
            // tensionSlingshotPercent stays in 0 to 2 and tensionPercent rises to 0.5 when it
            // reaches 2.
            float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, height * 2) / height);
            float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;

            float strokeStart = 0;
            float strokeEnd = adjustedPercent * .8f;
            progressDrawable.showArrow(true);
            progressDrawable.setStartEndTrim(strokeStart, Math.min(0.8f, strokeEnd));
            progressDrawable.setArrowScale((float) Math.min(1f, adjustedPercent));
            progressDrawable.setProgressRotation((-0.25f + .4f * adjustedPercent + tensionPercent * 2) * .5f);

            // The circle is fully opaque once the drag reaches half the height.
            thisView.setAlpha(Math.min(1f, originalDragPercent * 2));
        }
        // offset / 2 is integer division. The circle follows the finger until offset/2 +
        // diameter/2 is smaller: offset 140 and diameter 120 give min(140, 130) = 130.
        thisView.setTranslationY(Math.min((float) offset, (float) (offset / 2 + circleDiameter / 2)));
    }

    @Override
    public void onReleased(com.scwang.smartrefresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {    //开始刷新
        progressDrawable.start();
        View thisView = this.circleView;
        int offset = (int) thisView.getTranslationY();
        // The resting position is half the height plus half the diameter, which is 160 for height
        // 200 and diameter 120. The animation is skipped when the circle is already there.
        int top = height / 2;
        if (offset != top + circleDiameter / 2) {
            thisView.animate().translationY(top + circleDiameter / 2);
        }
    }

    @Override
    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View thisView = this.circleView;
        this.state = newState;
        switch (newState) {
            // This resets finished and the shrink from onFinish(layout, success). Every other state only
            // records state.
            case PullDownToRefresh:
                finished = false;
                thisView.setVisibility(VISIBLE);
                thisView.setTranslationY(0);
                thisView.setScaleX(1);
                thisView.setScaleY(1);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(com.scwang.smartrefresh.layout.api.RefreshLayout layout, boolean success) {
        View thisView = this.circleView;
        // Stops the spinner and shrinks the circle to nothing. finished then keeps later moves
        // made after release from undoing this, and the method returns 0.
        progressDrawable.stop();
        thisView.animate().scaleX(0).scaleY(0);
        finished = true;
        return 0;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first color is used, as the wave color; an empty array leaves it unchanged.
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

}

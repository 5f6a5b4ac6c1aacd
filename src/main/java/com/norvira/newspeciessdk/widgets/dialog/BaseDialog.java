/*
 * Base for dialog fragments whose layout, size, dim, position, animation and outside-cancel
 * behaviour are set through chained setters. onCreate applies a no-title style and reads the
 * layout from getLayoutId. After recreation it restores every setting from the bundle written by
 * onSaveInstanceState. onCreateView inflates the layout and passes a ViewHolder to convertView so
 * a subclass can fill it in, and onStart applies the stored settings to the dialog window. Setter
 * calls therefore take effect the next time the dialog starts.
 */
package com.norvira.newspeciessdk.widgets.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.SizeUtils;
import com.norvira.newspeciessdk.R;
import com.norvira.newspeciessdk.utils.ScreenUtils;
import com.othershe.nicedialog.ViewHolder;

/**
 * 基础Dialog
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 布局文件ID
     */
    protected int layoutId;
    /**
     * 宽度
     */
    private int width;
    /**
     * 高度
     */
    private int height;
    /**
     * 边距
     */
    private int margin;
    /**
     * 弹出动画
     */
    private int animStyle;
    /**
     * 显示在底部
     */
    private boolean showBottom;
    /**
     * dialog对齐方式
     */
    private int gravity;
    /**
     * 透明度
     */
    private float dimAmount = 0.5f;
    /**
     * 距离顶部
     */
    private int marginTop;
    /**
     * 点击外部是否可取消 默认不可以
     */
    private boolean outCancel = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
        // The saved layout_id read below replaces this value, which matters for subclasses whose
        // getLayoutId returns a field that is still 0 after recreation.
        layoutId = getLayoutId();
        // Keys must match those written in onSaveInstanceState; a missing key reads back as 0 or
        // false, so dimAmount would become 0 rather than 0.5.
        if (null != savedInstanceState) {
            this.margin = savedInstanceState.getInt("margin");
            this.width = savedInstanceState.getInt("width");
            this.height = savedInstanceState.getInt("height");
            this.dimAmount = savedInstanceState.getFloat("dim_amount");
            this.showBottom = savedInstanceState.getBoolean("show_bottom");
            this.outCancel = savedInstanceState.getBoolean("out_cancel");
            this.animStyle = savedInstanceState.getInt("anim_style");
            this.layoutId = savedInstanceState.getInt("layout_id");
            this.marginTop = savedInstanceState.getInt("margin_top");
            this.gravity = savedInstanceState.getInt("gravity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutId must be a valid layout resource by this point; attachToRoot is false so the
        // fragment machinery attaches the view itself.
        View view = inflater.inflate(layoutId, container, false);
        ViewHolder viewHolder = ViewHolder.create(view);
        convertView(viewHolder, this);
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        // Settings are applied on each start, after the view exists, so the window reflects values
        // changed since the last time it was shown.
        applyWindowParams();
    }

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 对View进行UI设置
     */
    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
        outState.putInt("margin_top", marginTop);
        outState.putInt("gravity", gravity);
    }

    /**
     * 设置Window参数
     */
    private void applyWindowParams() {
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            // Bottom placement forces BOTTOM gravity and assigns the default enter/exit animation
            // only when none was set; that default is written into animStyle, so it is also saved.
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                if (0 == animStyle) {
                    animStyle = R.style.EnterExitAnimation;
                }
            }
            // 0 means full screen width minus the converted margin on both sides. For example, a
            // 1080 screen with a converted margin of 40 gives 1000. -1 means wrap content, and any
            // other value is converted with SizeUtils.dp2px.
            if (0 == width) {
                params.width = ScreenUtils.getScreenWidth(getContext()) - SizeUtils.dp2px(margin) * 2;
            } else if (-1 == width) {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = SizeUtils.dp2px(width);
            }
            // Height has no -1 case: 0 wraps content and every other value, including -1, is
            // converted from dp.
            if (0 == height) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = SizeUtils.dp2px(height);
            }
            // marginTop is applied as the window's y offset, and only when it is non-zero.
            if (0 != marginTop)
                params.y = SizeUtils.dp2px(marginTop);
            // An explicit gravity is applied after the showBottom step, so it overrides BOTTOM.
            if (0 != gravity)
                params.gravity = gravity;
            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }
        // setCancelable also covers the back key, so with the default outCancel of false the
        // dialog closes only through an explicit dismiss.
        setCancelable(outCancel);
    }

    /**
     * Width is in dp; 0 means full screen width minus both margins, and -1 means wrap content.
     */
    public BaseDialog setWidth(int widthDp) {
        this.width = widthDp;
        return this;
    }

    public BaseDialog setHeight(int heightDp) {
        this.height = heightDp;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setAnimStyle(int styleId) {
        this.animStyle = styleId;
        return this;
    }

    /**
     * A dialog that is already added is removed and re-added in the same transaction under its old
     * tag.
     */
    public BaseDialog showDialog(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = String.valueOf(System.currentTimeMillis());
        if (this.isAdded()) {
            transaction.remove(this);
            tag = getTag();
        }
        // The tag is the current time in milliseconds, so each new show uses a distinct tag. A
        // dialog that is still added keeps its existing tag.
        transaction.add(this, tag);
        // commitAllowingStateLoss lets this run after the host has saved its state, at the cost
        // that the add may be lost on recreation.
        transaction.commitAllowingStateLoss();
        return this;
    }

    public BaseDialog setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}

/* Stand-in for NiceDialog (com.othershe.nicedialog, not served on Maven Central): only the members this app calls. */
package com.othershe.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A DialogFragment whose width, dim, animation and cancelling are set by chained setters before
 * show(). Margin, width and height are in dp; a width of 0 fills the screen minus the margins, a
 * height of 0 wraps the content.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    protected int layoutId;
    private int margin;
    private int width;
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    /**
     * The settings live only in fields. Unlike NiceDialog, this stub saves none of them in
     * onSaveInstanceState, so a dialog the system rebuilds comes back with the defaults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (width == 0) {
            params.width = getResources().getDisplayMetrics().widthPixels - 2 * dp(margin);
        } else {
            params.width = dp(width);
        }
        params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : dp(height);
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        // With animStyle 0, a bottom dialog gets no animation here, while NiceDialog falls back to
        // its own default animation in that case.
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        window.setAttributes(params);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Shows the dialog at the bottom of the screen instead of its centre. */
    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}

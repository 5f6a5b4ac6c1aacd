package com.norvira.newspeciessdk.ui.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvira.newspeciessdk.R;
import com.norvira.newspeciessdk.global.GlobalApplication;

/**
 * Toast工具类
 */

@SuppressLint("InflateParams")
public class ToastUtils {

    /**
     * One Toast is shared by all calls. Each makeToast call replaces its view and duration, and
     * the Toast is built from the application context.
     */
    private static Toast toast;

    private static final int colorWhite = Color.parseColor("#FFFFFF");
    private static final int colorRed = Color.parseColor("#FD4C5B");
    private static final int colorIndigo = Color.parseColor("#3F51B5");
    private static final int colorOrange = Color.parseColor("#FDAA26");
    private static final int colorAmber = Color.parseColor("#FFA900");

    /**
     * Uses the application context, so this works without an Activity. It shows the orange frame
     * with the check icon.
     */
    public static void showToast(String msg) {
        ToastUtils.makeToast(GlobalApplication.getContext(), msg, Toast.LENGTH_SHORT, true).show();
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showShort(String msg) {
        showToast(msg);
    }

    /**
     * 白色文字、橙色背景的Toast
     *
     * @param context  Context
     * @param text     Toast text
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     * @param withIcon 是否显示图标
     * @return Toast
     */
    public static Toast makeToast(final Context context, final String text, final int duration, final boolean withIcon) {
        return makeToast(context, text, getDrawableCompat(context, R.drawable.ic_check_white_48dp), colorWhite, colorOrange, duration, withIcon, true);
    }


    /**
     * @param context    Context
     * @param text       Toast text
     * @param icon       图标
     * @param duration   Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     * @param withIcon   set true if you use an icon, otherwise set it to false
     * @param shouldTint set true to tint the background, false otherwise
     * @return Toast
     */
    public static Toast makeToast(final Context context, final String text, final Drawable icon,
                                  final int textColor, final int tintColor,
                                  final int duration, final boolean withIcon,
                                  final boolean shouldTint) {
        // The shared Toast is built from the application context.
        if (null == toast) {
            toast = new Toast(context.getApplicationContext());
        }

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root layout params of toast_layout are ignored. The class-level
        // SuppressLint covers this.
        final View toastLayout = inflater.inflate(R.layout.toast_layout, null);
        final ImageView toastIcon = (ImageView) toastLayout.findViewById(R.id.toast_icon);
        final TextView toastTextView = (TextView) toastLayout.findViewById(R.id.toast_text);

        final Drawable frame = shouldTint ?
                tintFrame(context, tintColor) :
                getDrawableCompat(context, R.drawable.toast_frame);

        setBackgroundCompat(toastLayout, frame);

        // If withIcon is true, icon must not be null or this throws. The short makeToast overload
        // always passes a drawable.
        if (withIcon) {
            if (null == icon)
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            setBackgroundCompat(toastIcon, icon);

        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            toastIcon.setVisibility(View.GONE);
        }

        toastTextView.setTextColor(textColor);
        toastTextView.setText(text);
        toastTextView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        toast.setView(toastLayout);
        toast.setDuration(duration);

        return toast;
    }

    public static final Drawable tintFrame(final Context context, final int tintColor) {
        // The cast needs toast_frame to be a nine-patch; any other drawable type throws
        // ClassCastException here.
        final NinePatchDrawable toastDrawable = (NinePatchDrawable) getDrawableCompat(context, R.drawable.toast_frame);
        // SRC_IN keeps the frame's alpha shape and replaces its colors with tintColor.
        toastDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        return toastDrawable;
    }

    public static final void setBackgroundCompat(final View view, final Drawable drawable) {

        //The below code has the same effects as setBackgroundDrawable method
        //But setBackgroundDrawable is deprecated after the API LEVEL 16

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }

    public static final Drawable getDrawableCompat(Context context, int id) {
        // Context.getDrawable exists from API 21. Older devices use Resources.getDrawable(id).
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }
}

/* Stand-in for ImmersionBar 2.x (not served on Maven Central): the members this app calls. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Immersive status bar: the content is laid out under a transparent status bar. One bar is kept
 * per activity (or activity + fragment) until {@link #destroy()}; init() applies its settings to
 * the activity's window.
 */
public class ImmersionBar {

    private static final Map<String, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private final String key;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;

    private ImmersionBar(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, String.valueOf(System.identityHashCode(activity)));
    }

    public static ImmersionBar with(Activity activity, Fragment fragment) {
        return get(activity, System.identityHashCode(activity) + "/" + System.identityHashCode(fragment));
    }

    private static ImmersionBar get(Activity activity, String key) {
        if (activity == null) {
            throw new IllegalArgumentException("ImmersionBar needs an activity");
        }
        ImmersionBar bar = BARS.get(key);
        if (bar == null) {
            bar = new ImmersionBar(activity, key);
            BARS.put(key, bar);
        }
        return bar;
    }

    /**
     * Dark status-bar icons. Where the system cannot draw them (before API 23) the status bar is
     * darkened by statusAlpha (0..1) instead, so white icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.statusBarDarkFont = isDarkFont;
        this.statusBarAlpha = statusAlpha;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        boolean lightIcons = statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (lightIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = statusBarDarkFont && !lightIcons
                ? ColorUtils.blendARGB(Color.TRANSPARENT, Color.BLACK, statusBarAlpha) : Color.TRANSPARENT;
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int keep = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(keep | flags);
    }

    /**
     * Forgets this bar; the next with(..) for the same activity/fragment starts a new one.
     */
    public void destroy() {
        BARS.remove(key);
    }
}

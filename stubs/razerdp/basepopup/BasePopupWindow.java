/* Stand-in for BasePopup 1.x (not served on Maven Central): the members this app calls. */
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup over the whole activity, built by the subclass: onCreatePopupView gives the content,
 * initAnimaView the view the show animation runs on, getClickToDismissView a view whose click
 * dismisses (may be null). The show Animation/Animator run when it is shown, the exit Animator
 * runs before it goes away.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final PopupHost popupWindow;
    private final FrameLayout root;
    protected View mPopupView;
    protected View mAnimaView;
    private boolean dismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    private boolean exiting;

    public BasePopupWindow(Context context) {
        this.context = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        root = new FrameLayout(context);
        root.addView(mPopupView);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissWhenTouchOutside) {
                    dismiss();
                }
            }
        });
        // Clicks inside the content must not count as a click outside it.
        mPopupView.setClickable(true);
        popupWindow = new PopupHost(root);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animator initShowAnimator() {
        return null;
    }

    protected Animator initExitAnimator() {
        return null;
    }

    /**
     * Inflates a layout for onCreatePopupView (without a parent).
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * true: the popup also covers the status bar.
     */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        popupWindow.setClippingEnabled(!fullScreen);
        return this;
    }

    /**
     * true: the back key dismisses the popup; false: it is swallowed.
     */
    public BasePopupWindow setBackPressEnable(boolean enable) {
        this.backPressEnable = enable;
        return this;
    }

    /**
     * true: a touch outside the content (on the popup's background) dismisses it.
     */
    public BasePopupWindow setDismissWhenTouchOutside(boolean dismiss) {
        this.dismissWhenTouchOutside = dismiss;
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        exiting = false;
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Animation showAnimation = initShowAnimation();
        if (showAnimation != null && mAnimaView != null) {
            mAnimaView.startAnimation(showAnimation);
        }
        Animator showAnimator = initShowAnimator();
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    /**
     * Runs the exit animator (if any), then closes the popup.
     */
    public void dismiss() {
        if (!isShowing() || exiting) {
            return;
        }
        Animator exitAnimator = initExitAnimator();
        if (exitAnimator == null) {
            popupWindow.dismissNow();
            return;
        }
        exiting = true;
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exiting = false;
                popupWindow.dismissNow();
            }
        });
        exitAnimator.start();
    }

    /**
     * The PopupWindow dismisses itself on the back key; that request goes through
     * setBackPressEnable and the exit animation.
     */
    private class PopupHost extends PopupWindow {

        PopupHost(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void dismiss() {
            if (backPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}

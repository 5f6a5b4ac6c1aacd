/* Stand-in for TDialog 2.x (not served on Maven Central): the members this app calls. */
package com.timmy.tdialog.base;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;

import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * The settings of one dialog. Builders fill a {@link TParams} and apply it to the dialog's
 * controller.
 */
public class TController {

    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width;
    private int height;
    private float dimAmount;
    private int gravity;
    private String tag;
    private int[] ids;
    private boolean isCancelableOutside;
    private boolean cancelable;
    private OnViewClickListener onViewClickListener;
    private OnBindViewListener onBindViewListener;
    private int dialogAnimationRes;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTag() {
        return tag;
    }

    public int[] getIds() {
        return ids;
    }

    public boolean isCancelableOutside() {
        return isCancelableOutside;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public OnBindViewListener getOnBindViewListener() {
        return onBindViewListener;
    }

    public int getDialogAnimationRes() {
        return dialogAnimationRes;
    }

    /**
     * Builder-side settings; width/height 0 mean wrap content, gravity defaults to center.
     */
    public static class TParams {
        public FragmentManager mFragmentManager;
        public int mLayoutRes;
        public int mWidth;
        public int mHeight;
        public float mDimAmount = 0.2f;
        public int mGravity = Gravity.CENTER;
        public String mTag = "TDialog";
        public int[] ids;
        public boolean mIsCancelableOutside = true;
        public boolean mCancelable = true;
        public OnViewClickListener mOnViewClickListener;
        public OnBindViewListener bindViewListener;
        public int mDialogAnimationRes;

        public void apply(TController tController) {
            tController.fragmentManager = mFragmentManager;
            tController.layoutRes = mLayoutRes;
            tController.width = mWidth;
            tController.height = mHeight;
            tController.dimAmount = mDimAmount;
            tController.gravity = mGravity;
            tController.tag = mTag;
            tController.ids = ids;
            tController.isCancelableOutside = mIsCancelableOutside;
            tController.cancelable = mCancelable;
            tController.onViewClickListener = mOnViewClickListener;
            tController.onBindViewListener = bindViewListener;
            tController.dialogAnimationRes = mDialogAnimationRes;
        }
    }
}

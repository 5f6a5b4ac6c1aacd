/* Stand-in for TDialog 2.x (not served on Maven Central): the members this app calls. */
package com.timmy.tdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TController;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * A DialogFragment configured by a {@link Builder}: it inflates the layout, lets the bind
 * listener fill it, routes clicks on the registered ids to the click listener, and sizes,
 * places and dims its window.
 */
public class TDialog extends DialogFragment {

    protected TController tController = new TController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(tController.isCancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(tController.isCancelableOutside());
        }
        View view = inflater.inflate(tController.getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        final BindViewHolder holder = new BindViewHolder(view);
        int[] ids = tController.getIds();
        final OnViewClickListener clickListener = tController.getOnViewClickListener();
        if (ids != null && clickListener != null) {
            for (int id : ids) {
                View child = holder.getView(id);
                if (child != null) {
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onViewClick(holder, v, TDialog.this);
                        }
                    });
                }
            }
        }
        if (tController.getOnBindViewListener() != null) {
            tController.getOnBindViewListener().bindView(holder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = tController.getWidth() > 0 ? tController.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = tController.getHeight() > 0 ? tController.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = tController.getDimAmount();
        params.gravity = tController.getGravity();
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (tController.getDialogAnimationRes() != 0) {
            window.setWindowAnimations(tController.getDialogAnimationRes());
        }
    }

    /**
     * Adds the dialog to the builder's fragment manager under the builder's tag.
     */
    public TDialog show() {
        tController.getFragmentManager().beginTransaction()
                .add(this, tController.getTag())
                .commitAllowingStateLoss();
        return this;
    }

    public static class Builder {

        protected final TController.TParams params = new TController.TParams();

        public Builder(FragmentManager fragmentManager) {
            params.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            params.mLayoutRes = layoutRes;
            return this;
        }

        /**
         * @param heightPx in pixels
         */
        public Builder setHeight(int heightPx) {
            params.mHeight = heightPx;
            return this;
        }

        /**
         * Width as a share (0..1) of the screen width.
         */
        public Builder setScreenWidthAspect(Activity activity, float widthAspect) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            params.mWidth = (int) (metrics.widthPixels * widthAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            params.mGravity = gravity;
            return this;
        }

        public Builder setTag(String tag) {
            params.mTag = tag;
            return this;
        }

        /**
         * How dark the screen behind is, 0..1.
         */
        public Builder setDimAmount(float dim) {
            params.mDimAmount = dim;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            params.mIsCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            params.bindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            params.ids = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            params.mOnViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            TDialog dialog = new TDialog();
            params.apply(dialog.tController);
            return dialog;
        }
    }
}

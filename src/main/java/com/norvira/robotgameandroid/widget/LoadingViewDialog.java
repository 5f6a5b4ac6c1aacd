/*
 * Loading dialog built on TDialog through a builder. The builder constructor fills a
 * TController.TParams with the dialog_loading_view layout, a 120dp square size, 0.3 dim, no cancel
 * and an empty view binder. Each setter overwrites one field and returns the builder.
 */
package com.norvira.robotgameandroid.widget;

import com.norvira.newspeciessdk.utils.ScreenUtils;
import com.norvira.robotgameandroid.R;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.TController;

/**
 * Loading View Dialog
 */
public class LoadingViewDialog extends TDialog {

    /**
     * The builder collects settings in controller; build() passes them through controller.apply to a
     * new dialog.
     */
    public static class Builder {

        TController.TParams controller;

        private String message;


        /**
         * Defaults go through the same setters a caller uses, so any setter called after
         * construction replaces its default. The FragmentManager is stored in the params.
         */
        public Builder(android.support.v4.app.FragmentManager fragmentManager, String message) {
            controller = new TController.TParams();
            controller.mFragmentManager = fragmentManager;
            setLayoutRes(R.layout.dialog_loading_view);
            setAnimStyle(0);
            setDimAmount(0.3f);
            setWidth(ScreenUtils.dp2px(120));
            setHeight(ScreenUtils.dp2px(120));
            // A loading dialog starts non-cancelable; setCancelable(true) reverses this.
            setCancelable(false);
            this.message = message;
            // The default binder does nothing; setOnViewCreated replaces it to fill the layout's
            // views.
            setOnViewCreated(new com.timmy.tdialog.listener.OnBindViewListener() {

                @Override
                public void bindView(com.timmy.tdialog.base.BindViewHolder holder) {
                }
            });
        }

        public Builder setLayoutRes(int layoutRes) {
            controller.mLayoutRes = layoutRes;
            return Builder.this;
        }

        public Builder setWidth(int width) {
            controller.mWidth = width;
            return Builder.this;
        }

        public Builder setHeight(int height) {
            controller.mHeight = height;
            return Builder.this;
        }


        public Builder setAnimStyle(int animStyle) {
            controller.mDialogAnimationRes = animStyle;
            return Builder.this;
        }

        /**
         * 设置弹框是否可取消
         */
        public Builder setCancelable(boolean cancelable) {
            controller.mCancelable = cancelable;
            return Builder.this;
        }

        /**
         * 视图显示完成
         */
        public Builder setOnViewCreated(com.timmy.tdialog.listener.OnBindViewListener listener) {
            controller.bindViewListener = listener;
            return Builder.this;
        }

        /***
         * 设置弹框背景透明度，0~1  越大越黑
         */
        public Builder setDimAmount(float dimAmount) {
            controller.mDimAmount = dimAmount;
            return Builder.this;
        }

        /**
         * Each call makes a new dialog from the current params, so one builder can produce several
         * dialogs with the same settings.
         */
        public LoadingViewDialog build() {
            LoadingViewDialog dialog = new LoadingViewDialog();
            controller.apply(dialog.tController);
            return dialog;
        }


    }
}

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
     * The builder collects settings in controller; build() passes them through controller.a to a
     * new dialog.
     */
    public static class Builder {

        TController.a controller;

        private String message;


        /**
         * Defaults: loading layout, animation style 0, dim 0.3, a 120dp square, not cancelable.
         * Setters called afterwards override them.
         */
        public Builder(android.support.v4.app.j fragmentManager, String message) {
            controller = new TController.a();
            controller.a = fragmentManager;
            setLayoutRes(R.layout.dialog_loading_view);
            setAnimStyle(0);
            setDimAmount(0.3f);
            setWidth(ScreenUtils.dp2px(120));
            setHeight(ScreenUtils.dp2px(120));
            setCancelable(false);
            this.message = message;
            // Empty by default; setOnViewCreated replaces it.
            setOnViewCreated(new com.timmy.tdialog.a.a() {

                @Override
                public void a(com.timmy.tdialog.base.a holder) {
                }
            });
        }

        public Builder setLayoutRes(int layoutRes) {
            controller.b = layoutRes;
            // Each setter returns the builder for chaining.
            return Builder.this;
        }

        public Builder setWidth(int width) {
            controller.c = width;
            return Builder.this;
        }

        public Builder setHeight(int height) {
            controller.d = height;
            return Builder.this;
        }


        public Builder setAnimStyle(int animStyle) {
            controller.f = animStyle;
            return Builder.this;
        }

        /**
         * 设置弹框是否可取消
         */
        public Builder setCancelable(boolean cancelable) {
            controller.i = cancelable;
            return Builder.this;
        }

        /**
         * 视图显示完成
         */
        public Builder setOnViewCreated(com.timmy.tdialog.a.a listener) {
            controller.k = listener;
            return Builder.this;
        }

        /***
         * 设置弹框背景透明度，0~1  越大越黑
         */
        public Builder setDimAmount(float dimAmount) {
            controller.e = dimAmount;
            return Builder.this;
        }

        /**
         * Can be called repeatedly; each call creates a new dialog.
         */
        public LoadingViewDialog build() {
            LoadingViewDialog dialog = new LoadingViewDialog();
            controller.a(dialog.j);
            return dialog;
        }


    }
}

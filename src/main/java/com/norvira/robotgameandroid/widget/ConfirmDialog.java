/*
 * Confirmation dialog built on NiceDialog. showConfirm sets a title and two button labels on the
 * base_dialog_confirm layout, and showOpenDialog uses dialog_layout with the texts that layout
 * already holds. Each of them stores the listener, installs a view binder that wires both buttons,
 * sets margin, width, outside-cancel and animation, and returns this for the caller to show. A
 * button press calls the stored listener's onCancel or onConfirm, then dismisses the dialog.
 */
package com.norvira.robotgameandroid.widget;

import android.content.DialogInterface;
import android.view.View;

import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;

/**
 * @description 自定义确认弹框
 **/
public class ConfirmDialog extends NiceDialog {

    /**
     * The click handlers read this field at click time rather than capturing it, so the listener
     * from the latest setListener or show call is the one notified. It may be null.
     */
    private ConfirmListener listener;

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * title, negativeText and positiveText are captured by the binder and applied when convertView
     * runs for the dialog's view, not at this call.
     */
    public ConfirmDialog showConfirm(String title, String negativeText, String positiveText, ConfirmListener listener) {
        setListener(listener);
        // setOutCancel(false) keeps a touch outside the dialog from closing it. The margin and
        // width are passed to NiceDialog as given; showOpenDialog uses the same margin with width
        // 155.
        setLayoutId(R.layout.base_dialog_confirm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(com.othershe.nicedialog.ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_text_tip, title);
                        holder.setText(R.id.btn_negative, negativeText);
                        holder.getView(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ConfirmDialog.this.listener != null) {
                                    ConfirmDialog.this.listener.onCancel();
                                }
                                // dialog.dismiss() runs after the listener, and also when no listener is
                                // set.
                                dialog.dismiss();
                            }
                        });
                        holder.setText(R.id.btn_possitive, positiveText);
                        holder.getView(R.id.btn_possitive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm follows the same order as cancel: listener first, then
                                // dismiss.
                                if (ConfirmDialog.this.listener != null) {
                                    ConfirmDialog.this.listener.onConfirm();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
        .setDimAmount(0.3f)
            .setMargin(58)
            .setWidth(230)
            .setOutCancel(false)
            .setAnimStyle(R.style.EnterExitAnimation);
        return this;
    }

    /**
     * 显示带取消、打开按钮的确认框
     */
    public ConfirmDialog showOpenDialog(ConfirmListener listener) {
        // Button texts come from the layout; only the listener varies. Unlike showConfirm, no
        // setDimAmount(0.3f) call is made.
        setListener(listener);
        setLayoutId(R.layout.dialog_layout)
            .setConvertListener(new ViewConvertListener() {
                @Override
                protected void convertView(com.othershe.nicedialog.ViewHolder holder, BaseNiceDialog dialog) {
                    holder.getView(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConfirmDialog.this.listener != null) {
                                ConfirmDialog.this.listener.onCancel();
                            }
                            dialog.dismiss();
                        }
                    });
                    holder.getView(R.id.button_open).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConfirmDialog.this.listener != null) {
                                ConfirmDialog.this.listener.onConfirm();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            })
            .setMargin(58)
            .setWidth(155)
            .setOutCancel(false)
            .setAnimStyle(R.style.EnterExitAnimation);
        return this;
    }


    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * No-op implementation of both callbacks, so a caller can subclass it and override only the
     * one it needs.
     */
    public static class SimpleConfirmListener implements ConfirmListener {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass dismissal handling runs first, then the dismissal is logged under the
        // ConfirmDialog tag.
        super.onDismiss(dialog);
        LogUtils.log("ConfirmDialog", "onDismiss()");
    }

}

/*
 * Reusable BaseDialog whose layout and view setup are supplied by the caller. setLayoutId stores
 * the id that getLayoutId returns, and setListener stores a ViewConvertListener that convertView
 * forwards to. The listener is put into the saved-state bundle as a Parcelable, read back in
 * onCreate, and dropped when the view is destroyed.
 */
package com.norvira.newspeciessdk.widgets.dialog;

import android.os.Bundle;

import com.othershe.nicedialog.ViewHolder;

/**
 * 根据需要在各个界面可以重用
 */
public class MyDialog extends BaseDialog {

    private ViewConvertListener listener;

    public static MyDialog newInstance() {
        return new MyDialog();
    }

    @Override
    public int getLayoutId() {
        // This returns the field itself, so setLayoutId must be called before the dialog is
        // created; on recreation BaseDialog restores the saved id.
        return this.layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // With no listener, the inflated layout is shown unchanged.
        if (null != listener) {
            listener.convertView(holder, dialog);
        }
    }

    public MyDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public MyDialog setListener(ViewConvertListener listener) {
        this.listener = listener;
        return this;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // The restored listener is whatever ViewConvertListener.CREATOR builds from the
            // parcel.
            listener = (ViewConvertListener) savedInstanceState.getParcelable("listener");
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listener", listener);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }
}

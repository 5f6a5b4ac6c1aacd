/*
 * Butter Knife view binding for CallActivity. The constructor looks up btn_hung_up, stores it in
 * btnHungUp and wires a debounced click to onViewClicked, and unbind undoes all of this once.
 */
package com.norvira.robotgameandroid.ui.home.view.avchat;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class CallActivity_ViewBinding implements Unbinder {
    private CallActivity target;

    private View hungUpView;

    public CallActivity_ViewBinding(final CallActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout has no btn_hung_up.
        view = Utils.findRequiredView(source, R.id.btn_hung_up, "field 'btnHungUp' and method 'onViewClicked'");
        target.btnHungUp = Utils.findRequiredViewAsType(view, R.id.btn_hung_up, "field 'btnHungUp'", Button.class);
        hungUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CallActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnHungUp = null;

        // The click listener is removed so the view no longer holds a reference back to the
        // activity.
        hungUpView.setOnClickListener(null);
        hungUpView = null;
    }
}

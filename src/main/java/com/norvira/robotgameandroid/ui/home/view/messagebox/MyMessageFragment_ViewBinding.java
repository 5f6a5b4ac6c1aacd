/*
 * Binds MyMessageFragment's toolbar back area, title and recycler view into its fields by id, each
 * of them required. A back-area click goes to onViewClicked along with the clicked view, which the
 * fragment checks by id before going back. unbind clears the three fields and removes the
 * listener, and it must not be called twice.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class MyMessageFragment_ViewBinding implements Unbinder {
    private MyMessageFragment target;

    private View viewToolbarLeftButton;

    public MyMessageFragment_ViewBinding(final MyMessageFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
        target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
        viewToolbarLeftButton = view;
        // Debounced, so rapid repeat taps give a single forwarded click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyMessageFragment target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitleBack = null;
        target.toolbarTitle = null;
        target.mRecyclerView = null;

        viewToolbarLeftButton.setOnClickListener(null);
        viewToolbarLeftButton = null;
    }
}

/*
 * Binds UseGuideFragment's toolbar back button, title and content container to views in source.
 * Debounced back-button clicks are forwarded to onViewClicked together with the clicked view, and
 * unbind clears everything.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class UseGuideFragment_ViewBinding implements Unbinder {
    private UseGuideFragment target;

    /**
     * Held only so that unbind can detach the click listener.
     */
    private View toolbarLeftButton;

    public UseGuideFragment_ViewBinding(final UseGuideFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
        target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
        toolbarLeftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so that onViewClicked can check its id.
                target.onViewClicked(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UseGuideFragment target = this.target;
        // Nulling target first makes any second unbind throw. The fragment's fields are cleared,
        // and then the back button's listener is removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flToolbarLeftButton = null;
        target.toolbarTitle = null;
        target.mContent = null;

        toolbarLeftButton.setOnClickListener(null);
        toolbarLeftButton = null;

    }
}

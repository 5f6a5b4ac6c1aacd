/*
 * Links the web-detail fragment's three fields to layout views and sends clicks on the toolbar
 * button to onViewClicked. Each lookup is required, so a missing id fails at bind time with the
 * named field. unbind clears the fields and the listener, and a second unbind throws.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class URLDetailFragment_ViewBinding implements Unbinder {
    private URLDetailFragment target;

    private View viewToolbarLeftButton;

    public URLDetailFragment_ViewBinding(final URLDetailFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
        target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
        viewToolbarLeftButton = view;
        // Debouncing drops a click that comes too soon after the last one, so a quick double tap
        // does not run the back action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        URLDetailFragment target = this.target;
        if (target == null) {
            // Guards against a repeated unbind once target has been cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flToolbarLeftButton = null;
        target.toolbarTitle = null;
        target.mContent = null;

        // Removes the listener so the view no longer holds the fragment through it.
        viewToolbarLeftButton.setOnClickListener(null);
        viewToolbarLeftButton = null;
    }
}

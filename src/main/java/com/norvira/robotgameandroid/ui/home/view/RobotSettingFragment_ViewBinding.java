/*
 * Binds RobotSettingFragment's toolbar back button, title and list to views found in source. A
 * debounced click on the back button calls onViewClicked, and unbind reverses all of this.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class RobotSettingFragment_ViewBinding implements Unbinder {
    private RobotSettingFragment target;

    /**
     * Kept so unbind can remove the click listener from the back button.
     */
    private View toolbarLeftButton;

    public RobotSettingFragment_ViewBinding(final RobotSettingFragment target, View source) {
        this.target = target;

        // The description string names the field and method that need this view, and it goes into
        // the error message if the view is missing.
        View view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
        target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
        toolbarLeftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_robot_setting, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RobotSettingFragment target = this.target;
        // target is nulled on the first unbind, so a second unbind throws. The fragment's fields
        // are cleared before the listener is removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitleBack = null;
        target.toolbarTitle = null;
        target.mRecyclerView = null;

        toolbarLeftButton.setOnClickListener(null);
        toolbarLeftButton = null;

    }
}

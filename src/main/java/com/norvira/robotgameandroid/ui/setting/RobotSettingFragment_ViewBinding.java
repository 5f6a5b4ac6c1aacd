/*
 * Binds RobotSettingFragment's toolbar and list fields to views in its layout and forwards
 * left-button taps to onViewClicked. unbind undoes this once.
 */
package com.norvira.robotgameandroid.ui.setting;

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
     * Held so unbind can detach the listener after the target's fields are cleared.
     */
    private View leftButtonView;

    public RobotSettingFragment_ViewBinding(final RobotSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the layout lacks the id, so a
        // layout change surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
        target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
        leftButtonView = view;
        // Debouncing swallows taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_robot_setting, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RobotSettingFragment target = this.target;
        // target is nulled right after this check, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitleBack = null;
        target.toolbarTitle = null;
        target.mRecyclerView = null;

        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}

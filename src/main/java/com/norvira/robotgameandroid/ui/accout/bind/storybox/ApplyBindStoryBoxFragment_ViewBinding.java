/*
 * Connects ApplyBindStoryBoxFragment's layout views to its fields and sends clicks on the toolbar
 * button and bind button to onViewClicked. The constructor looks up and casts each required view,
 * attaches debouncing listeners to those two views and keeps references to them. unbind nulls the
 * fields on the target and removes the listeners. It throws if called a second time.
 */
package com.norvira.robotgameandroid.ui.accout.bind.storybox;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ApplyBindStoryBoxFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ApplyBindStoryBoxFragment target;

    /**
     * Kept only for the two views with listeners, so unbind can detach them.
     */
    private View flToolbarLeftButtonView;
    private View btnBindingView;

    public ApplyBindStoryBoxFragment_ViewBinding(final ApplyBindStoryBoxFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this field and method description if the layout lacks the
        // id.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button,
                "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
        target.mFlToolbarLeftButton = Utils.castView(view,
                R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'",
                FrameLayout.class);
        flToolbarLeftButtonView = view;
        // Debouncing drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Display-only views are looked up and cast in one call, and no reference is kept for
        // them.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'",
                TextView.class);

        target.mTvAdminName = Utils.findRequiredViewAsType(source, R.id.tv_admin_name, "field 'mTvAdminName'",
                TextView.class);

        target.mTvAdminAccount = Utils.findRequiredViewAsType(source, R.id.tv_admin_account, "field 'mTvAdminAccount'",
                TextView.class);

        // The bind button is wired the same way as the toolbar button.
        view = Utils.findRequiredView(source, R.id.btn_binding,
                "field 'mBtnBinding' and method 'onViewClicked'");
        target.mBtnBinding = Utils.castView(view,
                R.id.btn_binding, "field 'mBtnBinding'", Button.class);
        btnBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the target reachable after this.target is cleared.
        ApplyBindStoryBoxFragment target = this.target;
        // A second unbind fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlToolbarLeftButton = null;
        target.mToolbarTitle = null;
        target.mTvAdminName = null;
        target.mTvAdminAccount = null;
        target.mBtnBinding = null;

        // Detaching the listeners removes the inner classes that reference the fragment from the
        // views.
        flToolbarLeftButtonView.setOnClickListener(null);
        flToolbarLeftButtonView = null;
        btnBindingView.setOnClickListener(null);
        btnBindingView = null;
    }
}

/*
 * Links BaseResourceFragment's five toolbar view fields to views under the given source view.
 * Clicks on the two toolbar frames are routed through DebouncingOnClickListener to onBackClicked
 * and onViewClicked. The constructor does all the binding at once. unbind reverses it by nulling
 * the fields and removing both listeners, and it can succeed only once.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class BaseResourceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private BaseResourceFragment target;

    /**
     * Both button views are kept only so unbind can remove the listeners the constructor sets on
     * them.
     */
    private View leftButtonView;
    private View rightButtonView;

    public BaseResourceFragment_ViewBinding(final BaseResourceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.a(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onBackClicked'");
        target.mFlToolbarLeftButton = Utils.b(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
        leftButtonView = view;
        // Clicks on the left frame call onBackClicked, which pops the fragment by default.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClicked();
            }
        });
        target.toolbarTitle = Utils.a(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mIvRightImg = Utils.a(source, R.id.iv_right_img, "field 'mIvRightImg'", ImageView.class);
        view = Utils.a(source, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton' and method 'onViewClicked'");
        target.mFlToolbarRightButton = Utils.b(view, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton'", FrameLayout.class);
        rightButtonView = view;
        // Clicks on the right frame call onViewClicked, which opens PlayingMediaActivity unless a
        // subclass overrides startPlayingMedia.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mIvLeftButtonIcon = Utils.a(source, R.id.iv_left_button_icon, "field 'mIvLeftButtonIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseResourceFragment target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlToolbarLeftButton = null;
        target.toolbarTitle = null;
        target.mIvRightImg = null;
        target.mFlToolbarRightButton = null;
        target.mIvLeftButtonIcon = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer reach it.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}

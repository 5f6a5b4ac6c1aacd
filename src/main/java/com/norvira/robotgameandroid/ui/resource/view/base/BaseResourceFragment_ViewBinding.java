/*
 * Looks up BaseResourceFragment's five toolbar views in the given root view, stores them in the
 * fragment's fields and routes clicks on the two toolbar buttons to onBackClicked and
 * onViewClicked. unbind undoes this: it clears the fields, removes both click listeners and may
 * run only once.
 */
package com.norvira.robotgameandroid.ui.resource.view.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class BaseResourceFragment_ViewBinding implements Unbinder {
	private BaseResourceFragment target;

	/**
	 * Kept so unbind can remove the click listener from the same view it was set on.
	 */
	private View viewToolbarLeftButton;

	private View viewToolbarRightButton;

	public BaseResourceFragment_ViewBinding(final BaseResourceFragment target, View source) {
		this.target = target;

		View view;
		// Throws if the id is missing from the layout; the description string names the field and
		// method in that error message.
		view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onBackClicked'");
		target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
		viewToolbarLeftButton = view;
		// DebouncingOnClickListener drops a second click that arrives before the first has been
		// handled, so a double tap pops once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackClicked();
			}
		});
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.mIvRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'mIvRightImg'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton' and method 'onViewClicked'");
		target.mFlToolbarRightButton = Utils.castView(view, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton'", FrameLayout.class);
		viewToolbarRightButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.mIvLeftButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'mIvLeftButtonIcon'", ImageView.class);
	}

	@Override
	public void unbind() {
		BaseResourceFragment target = this.target;
		// Clearing target first makes a second unbind fail here instead of touching views that
		// were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFlToolbarLeftButton = null;
		target.toolbarTitle = null;
		target.mIvRightImg = null;
		target.mFlToolbarRightButton = null;
		target.mIvLeftButtonIcon = null;

		// Listeners are removed because they hold target, which would otherwise stay reachable
		// from the view.
		viewToolbarLeftButton.setOnClickListener(null);
		viewToolbarLeftButton = null;
		viewToolbarRightButton.setOnClickListener(null);
		viewToolbarRightButton = null;
	}
}

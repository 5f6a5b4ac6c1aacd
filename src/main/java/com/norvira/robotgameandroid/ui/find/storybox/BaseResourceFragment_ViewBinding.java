/*
 * Binds BaseResourceFragment's five toolbar views by id and wires clicks on the left and right
 * toolbar buttons to onBackClicked and onViewClicked. It keeps the two clicked views so unbind can
 * remove their listeners and drop the fragment's view references. Every lookup is required, so a
 * layout that lacks one of these ids fails when binding.
 */
package com.norvira.robotgameandroid.ui.find.storybox;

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

	private View leftButtonView;

	private View rightButtonView;

	public BaseResourceFragment_ViewBinding(final BaseResourceFragment target, View source) {
		this.target = target;
		View view;
		view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onBackClicked'");
		target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
		leftButtonView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap goes back only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBackClicked();
			}
		});
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.mIvRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'mIvRightImg'", ImageView.class);
		// The right button's click leads through onViewClicked to onPlayClicked, which subclasses
		// may override.
		view = Utils.findRequiredView(source, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton' and method 'onViewClicked'");
		target.mFlToolbarRightButton = Utils.castView(view, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton'", FrameLayout.class);
		rightButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.mIvLeftButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'mIvLeftButtonIcon'", ImageView.class);
	}

	@Override
	public void unbind() {
		BaseResourceFragment target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.mFlToolbarLeftButton = null;
			target.toolbarTitle = null;
			target.mIvRightImg = null;
			target.mFlToolbarRightButton = null;
			target.mIvLeftButtonIcon = null;
			// Removing the listeners stops a later click from calling into a fragment whose
			// bindings are already cleared.
			leftButtonView.setOnClickListener(null);
			leftButtonView = null;
			rightButtonView.setOnClickListener(null);
			rightButtonView = null;
		}
	}
}

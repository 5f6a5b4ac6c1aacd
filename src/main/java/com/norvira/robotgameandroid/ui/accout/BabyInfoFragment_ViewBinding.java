/*
 * Binds BabyInfoFragment's seven view fields from the inflated layout and wires four clickable
 * views to its onViewClicked, which branches on the view id. Each click listener is a
 * DebouncingOnClickListener, so a second tap arriving before the first is handled is ignored.
 * Unbind clears the fields, removes the listeners and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.GenderButton;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;

public class BabyInfoFragment_ViewBinding implements Unbinder {
  private BabyInfoFragment target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View toolbarLeftButtonView;

  private View nextButtonView;

  private View girlButtonView;

  private View boyButtonView;

  public BabyInfoFragment_ViewBinding(final BabyInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a FrameLayout, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    toolbarLeftButtonView = view;
    // Every listener forwards to the same onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNickNameLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_layout, "field 'mNickNameLayout'", InputTextLayoutView.class);
    view = Utils.findRequiredView(source, R.id.btn_pick_girl, "field 'mBtnPickGirl' and method 'onViewClicked'");
    // Cast to GenderButton so the fragment can read and set its selection status.
    target.mBtnPickGirl = Utils.castView(view, R.id.btn_pick_girl, "field 'mBtnPickGirl'", GenderButton.class);
    girlButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pick_boy, "field 'mBtnPickBoy' and method 'onViewClicked'");
    target.mBtnPickBoy = Utils.castView(view, R.id.btn_pick_boy, "field 'mBtnPickBoy'", GenderButton.class);
    boyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mFlPickerContainer = Utils.findRequiredViewAsType(source, R.id.fl_picker_container, "field 'mFlPickerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BabyInfoFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before its fields so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;
    target.mBtnNext = null;
    target.mNickNameLayout = null;
    target.mBtnPickGirl = null;
    target.mBtnPickBoy = null;
    target.mFlPickerContainer = null;

    // Removing each listener stops a late click from reaching a fragment whose fields are already
    // null.
    toolbarLeftButtonView.setOnClickListener(null);
    toolbarLeftButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    girlButtonView.setOnClickListener(null);
    girlButtonView = null;
    boyButtonView.setOnClickListener(null);
    boyButtonView = null;
  }
}

/*
 * Connects ForgetPasswordFragment's annotated fields and click handlers to views found under a
 * layout root, and undoes that connection on unbind. The constructor looks up each id under
 * source, casts the view to the field's type and stores it on the target. The three clickable
 * views are also kept here so unbind can detach their listeners later. Back and finish clicks go
 * to onViewClicked(View), the clear button to the no-argument onViewClicked.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already released.
   */
  private ForgetPasswordFragment target;

  /**
   * These three references exist only so unbind can remove the listeners set in the constructor.
   */
  private View flToolbarLeftButtonView;
  private View btnFinishModifyView;
  private View btnDelNumView;

  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing under source, so a
    // layout lacking this view stops binding at this line.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    flToolbarLeftButtonView = view;
    // Clicks pass through DebouncingOnClickListener, which drops a click following another too
    // closely, before reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.identifyLayout = Utils.findRequiredViewAsType(source, R.id.identify_layout, "field 'identifyLayout'", InputIdentifyLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", ConstraintLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", InputPassWordLayoutView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish_modify, "field 'btnFinishModify' and method 'onViewClicked'");
    target.btnFinishModify = Utils.castView(view, R.id.btn_finish_modify, "field 'btnFinishModify'", Button.class);
    btnFinishModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del_num, "field 'mBtnDelNum' and method 'onViewClicked'");
    target.mBtnDelNum = Utils.castView(view, R.id.btn_del_num, "field 'mBtnDelNum'", ImageView.class);
    btnDelNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Routed to the no-argument overload, which only clears the phone field.
        target.onViewClicked();
      }
    });
    target.mLlRightButtons = Utils.findRequiredViewAsType(source, R.id.ll_right_buttons, "field 'mLlRightButtons'", LinearLayout.class);
    target.mEtPhoneAm = Utils.findRequiredViewAsType(source, R.id.et_phone_am, "field 'mEtPhoneAm'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // A second unbind throws instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.identifyLayout = null;
    target.phoneLayout = null;
    target.passwordLayout = null;
    target.btnFinishModify = null;
    target.mBtnDelNum = null;
    target.mLlRightButtons = null;
    target.mEtPhoneAm = null;

    // Removing listeners stops the views from holding the fragment through the anonymous listeners
    // after release.
    flToolbarLeftButtonView.setOnClickListener(null);
    flToolbarLeftButtonView = null;
    btnFinishModifyView.setOnClickListener(null);
    btnFinishModifyView = null;
    btnDelNumView.setOnClickListener(null);
    btnDelNumView = null;
  }
}

/*
 * Binds MemberBindFragment's views by id and routes clicks on the toolbar back area and the bind
 * button to its onViewClicked(View); unbind reverses this. Unlike the other bindings here, it
 * implements Unbinder directly, so there is no base class binding to construct or release.
 */
package com.norvira.robotgameandroid.ui.accout.bind.robot;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class MemberBindFragment_ViewBinding implements Unbinder {
  private MemberBindFragment target;

  /**
   * Kept so that unbind can detach the listeners after the target's fields have been nulled.
   */
  private View viewToolbarLeft;

  private View viewBinding;

  public MemberBindFragment_ViewBinding(final MemberBindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text views have no click handling, so only the field is set.
    target.tvAdminName = Utils.findRequiredViewAsType(source, R.id.tv_admin_name, "field 'tvAdminName'", TextView.class);
    target.tvAdminAccount = Utils.findRequiredViewAsType(source, R.id.tv_admin_account, "field 'tvAdminAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClicked'");
    target.btnBinding = Utils.castView(view, R.id.btn_binding, "field 'btnBinding'", Button.class);
    viewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberBindFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing. The target reference is dropped first,
    // so the fragment is no longer reachable from this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.tvAdminName = null;
    target.tvAdminAccount = null;
    target.btnBinding = null;
    target.toolbarTitle = null;

    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewBinding.setOnClickListener(null);
    viewBinding = null;
  }
}

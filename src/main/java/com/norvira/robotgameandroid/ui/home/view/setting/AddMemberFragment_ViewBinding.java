/*
 * Connects AddMemberFragment's annotated fields to views found by id in its inflated layout and
 * routes back-button clicks to onViewClicked. unbind later releases those references. The
 * constructor needs the layout to exist already, and each instance can be unbound only once.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class AddMemberFragment_ViewBinding implements Unbinder {
  private AddMemberFragment target;

  private View toolbarLeftButtonView;

  public AddMemberFragment_ViewBinding(final AddMemberFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once because it serves both as a field and as a click target. The
    // quoted description appears in the error raised if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    toolbarLeftButtonView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap pops only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_id_qr_code, "field 'imageView'", ImageView.class);
    target.tvRobotId = Utils.findRequiredViewAsType(source, R.id.tv_robot_id, "field 'tvRobotId'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMemberFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.imageView = null;
    target.tvRobotId = null;

    // The kept button reference lets its listener, which holds the fragment, be detached.
    toolbarLeftButtonView.setOnClickListener(null);
    toolbarLeftButtonView = null;
  }
}

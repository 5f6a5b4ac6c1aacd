/*
 * Binds FamilyMemberFragment's toolbar, title, grid and unbind button by id. Clicks on both the
 * back and unbind buttons go to one onViewClicked method, which tells them apart by view id.
 * unbind releases every field and listener and may run only once.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class FamilyMemberFragment_ViewBinding implements Unbinder {
  private FamilyMemberFragment target;

  private View toolbarLeftButtonView;

  private View unbindButtonView;

  public FamilyMemberFragment_ViewBinding(final FamilyMemberFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
    target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    toolbarLeftButtonView = view;
    // The clicked view is passed on so that onViewClicked can switch on its id. The debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The local variable is reused for the second clickable view, whose reference is kept in
    // unbindButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onViewClicked'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    unbindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyMemberFragment target = this.target;
    // A null target means unbind has already run, so a second call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBack = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.btnUnbind = null;

    // Both stored click views have their listeners removed so they stop holding the fragment.
    toolbarLeftButtonView.setOnClickListener(null);
    toolbarLeftButtonView = null;
    unbindButtonView.setOnClickListener(null);
    unbindButtonView = null;
  }
}

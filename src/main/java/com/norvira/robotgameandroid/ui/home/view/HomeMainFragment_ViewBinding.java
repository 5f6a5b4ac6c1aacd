/*
 * Assigns the seven HomeMainFragment view fields from views found under a root view, and clears
 * them in unbind. Each lookup fails if its id is missing or the view has the wrong type. No click
 * listeners are attached here, so unbind only nulls the fields. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.youth.banner.Banner;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    // All seven lookups must succeed before the constructor returns; a failure part-way leaves the
    // earlier fields already assigned.
    target.rvHomeFooter = Utils.findRequiredViewAsType(source, R.id.rv_home_footer, "field 'rvHomeFooter'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'content'", ConstraintLayout.class);
    target.mLlToolContent = Utils.findRequiredViewAsType(source, R.id.ll_tool_content, "field 'mLlToolContent'", LinearLayout.class);
    target.llTitleBack = Utils.findRequiredViewAsType(source, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.iv_main_banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and then cleared, so the fields can still be nulled while
    // any repeat call fails at the check.
    this.target = null;

    target.rvHomeFooter = null;
    target.mToolbar = null;
    target.toolbarTitle = null;
    target.content = null;
    target.mLlToolContent = null;
    target.llTitleBack = null;
    target.banner = null;
  }
}

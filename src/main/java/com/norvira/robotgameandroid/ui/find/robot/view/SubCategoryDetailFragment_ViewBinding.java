/*
 * Binds SubCategoryDetailFragment's views from the inflated layout after the base binding has
 * bound the base class's views, and sends btn_switch clicks to onFoldSwitch. unbind reverses this,
 * then calls the base unbind.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment_ViewBinding;

public class SubCategoryDetailFragment_ViewBinding extends BaseResourceFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private SubCategoryDetailFragment target5;

  private View mBtnSwitchView;

  public SubCategoryDetailFragment_ViewBinding(final SubCategoryDetailFragment target,
      View source) {
    super(target, source);

    this.target5 = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_find_main, "field 'mViewPager'", ViewPager.class);
    target.mLlTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'mLlTabLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'mBtnSwitch' and method 'onFoldSwitch'");
    target.mBtnSwitch = Utils.castView(view, R.id.btn_switch, "field 'mBtnSwitch'", ImageView.class);
    // Kept only so unbind can remove its click listener.
    mBtnSwitchView = view;
    // Routes clicks through ButterKnife's debouncing listener, which drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoldSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    SubCategoryDetailFragment target5 = this.target5;
    if (target5 == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target5 = null;

    target5.mTabLayout = null;
    target5.mRecyclerView = null;
    target5.mViewPager = null;
    target5.mLlTabLayout = null;
    target5.mBtnSwitch = null;

    mBtnSwitchView.setOnClickListener(null);
    mBtnSwitchView = null;

    // Runs last, so the base class's fields are cleared after this class's fields.
    super.unbind();
  }
}

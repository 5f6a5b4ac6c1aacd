/*
 * Binds the fragment's eight view fields by id from a source view and sends clicks on the left
 * button, right button and search layout to its onViewClicked(View). The constructor does all
 * lookups and wiring, and unbind() nulls the fields, detaches the three listeners and throws if
 * called a second time.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norvira.robotgameandroid.R;

public class RobotFindMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private RobotFindMainFragment target;

  /**
   * These references let unbind() remove the listeners after the target's fields have been
   * cleared.
   */
  private View viewFlToolbarLeftButton;

  private View viewFlToolbarRightButton;

  private View viewPrlSearch;

  public RobotFindMainFragment_ViewBinding(final RobotFindMainFragment target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mIvLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'mIvLeftImg'", ImageView.class);
    // Each clickable view is found once as a View and stored in the target's field after a checked
    // cast. It is also kept in this binding's own field and then given a debounced listener that
    // forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    viewFlToolbarLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'mIvRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton' and method 'onViewClicked'");
    target.mFlToolbarRightButton = Utils.castView(view, R.id.fl_toolbar_right_button, "field 'mFlToolbarRightButton'", FrameLayout.class);
    viewFlToolbarRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prl_search, "field 'mSearchLayout' and method 'onViewClicked'");
    target.mSearchLayout = Utils.castView(view, R.id.prl_search, "field 'mSearchLayout'", RelativeLayout.class);
    viewPrlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager and the tab strip get no listener here; the fragment links them itself when it
    // builds its tabs.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_find_main, "field 'mViewPager'", ViewPager.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mCommonTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    RobotFindMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.mIvLeftImg = null;
    target.mFlToolbarLeftButton = null;
    target.mIvRightImg = null;
    target.mFlToolbarRightButton = null;
    target.mSearchLayout = null;
    target.mViewPager = null;
    target.mCommonTabLayout = null;

    // Clearing each listener drops the anonymous class's captured reference to target, so the
    // views stop holding on to the fragment.
    viewFlToolbarLeftButton.setOnClickListener(null);
    viewFlToolbarLeftButton = null;
    viewFlToolbarRightButton.setOnClickListener(null);
    viewFlToolbarRightButton = null;
    viewPrlSearch.setOnClickListener(null);
    viewPrlSearch = null;
  }
}

/*
 * Binds the ResourceMainFragment's toolbar, list, refresh layout and search bar views to its
 * fields and routes clicks on the left button, right button and search bar to onViewClicked, whose
 * switch uses the same three ids. The constructor looks each view up under the source view and
 * keeps the three clickable ones, so that unbind can later null the fragment's fields and detach
 * their listeners. unbind may run only once.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourceMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is what makes a second unbind throw.
   */
  private ResourceMainFragment target;

  private View viewFlToolbarLeftButton;

  private View viewPrlSearch;

  private View viewFlToolbarRightButton;

  /**
   * Any missing id or mismatched view type throws at its lookup, with the quoted field name in the
   * message, so the layout must contain all eight ids.
   */
  public ResourceMainFragment_ViewBinding(final ResourceMainFragment target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mIvLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'mIvLeftImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    viewFlToolbarLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mIvRightImg is the icon whose drawable onSupportVisible casts to AnimationDrawable; it gets
    // no listener of its own.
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
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_resource, "field 'mRecyclerView'", RecyclerView.class);
    // The fragment uses this layout for refresh, load-more and as its status target view.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_resource, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.prl_search, "field 'mSearchLayout' and method 'onViewClicked'");
    target.mSearchLayout = Utils.castView(view, R.id.prl_search, "field 'mSearchLayout'", RelativeLayout.class);
    viewPrlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment reference is taken and cleared before any field is touched, so a repeated call
    // fails at the check.
    ResourceMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.mIvLeftImg = null;
    target.mFlToolbarLeftButton = null;
    target.mIvRightImg = null;
    target.mFlToolbarRightButton = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mSearchLayout = null;

    // Each listener is removed before its view field is nulled, releasing the anonymous listener
    // that refers to the fragment.
    viewFlToolbarLeftButton.setOnClickListener(null);
    viewFlToolbarLeftButton = null;
    viewFlToolbarRightButton.setOnClickListener(null);
    viewFlToolbarRightButton = null;
    viewPrlSearch.setOnClickListener(null);
    viewPrlSearch = null;
  }
}

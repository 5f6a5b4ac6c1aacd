/*
 * Binds the three rank buttons, the album list and the refresh layout into TopicAlbumListFragment,
 * on top of the base class's bindings. Clicks on all three buttons go to the single onViewClicked
 * handler, which tells them apart by the clicked view's id. unbind clears the fields and
 * listeners, then calls the base unbind.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment_ViewBinding;
import com.norvira.robotgameandroid.widget.RankButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicAlbumListFragment_ViewBinding extends BaseResourceFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind call throws instead of clearing again.
   */
  private TopicAlbumListFragment target6;

  /**
   * The three button views are kept only so unbind can remove their click listeners.
   */
  private View mTvComprehensiveRankView;

  private View mTvPlayCountRankView;

  private View mTvUpdateRankView;

  public TopicAlbumListFragment_ViewBinding(final TopicAlbumListFragment target, View source) {
    super(target, source);

    this.target6 = target;

    View view;
    // findRequiredView throws if the id is missing. castView then throws if the view is not a
    // RankButton.
    view = Utils.findRequiredView(source, R.id.tv_comprehensive_rank, "field 'mTvComprehensiveRank' and method 'onViewClicked'");
    target.mTvComprehensiveRank = Utils.castView(view, R.id.tv_comprehensive_rank, "field 'mTvComprehensiveRank'", RankButton.class);
    mTvComprehensiveRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_count_rank, "field 'mTvPlayCountRank' and method 'onViewClicked'");
    target.mTvPlayCountRank = Utils.castView(view, R.id.tv_play_count_rank, "field 'mTvPlayCountRank'", RankButton.class);
    mTvPlayCountRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_rank, "field 'mTvUpdateRank' and method 'onViewClicked'");
    target.mTvUpdateRank = Utils.castView(view, R.id.tv_update_rank, "field 'mTvUpdateRank'", RankButton.class);
    mTvUpdateRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up after the buttons; order does not matter here because each lookup is independent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_resource, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicAlbumListFragment target6 = this.target6;
    if (target6 == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target6 = null;

    target6.mTvComprehensiveRank = null;
    target6.mTvPlayCountRank = null;
    target6.mTvUpdateRank = null;
    target6.mRecyclerView = null;
    target6.mSmartRefreshLayout = null;

    // Removing the listeners keeps the released views from calling back into the unbound fragment.
    mTvComprehensiveRankView.setOnClickListener(null);
    mTvComprehensiveRankView = null;
    mTvPlayCountRankView.setOnClickListener(null);
    mTvPlayCountRankView = null;
    mTvUpdateRankView.setOnClickListener(null);
    mTvUpdateRankView = null;

    // Called last, so the base class's fields are cleared after this class's fields.
    super.unbind();
  }
}

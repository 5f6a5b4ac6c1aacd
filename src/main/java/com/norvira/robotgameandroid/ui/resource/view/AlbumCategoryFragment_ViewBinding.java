/*
 * Binds the category fragment's list and refresh layout to their fields after the base bindings,
 * and clears them again on unbind. findRequiredViewAsType fails when a view with that id is
 * missing or has another type.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumCategoryFragment_ViewBinding extends BaseResourceFragment_ViewBinding {
  private AlbumCategoryFragment target;

  public AlbumCategoryFragment_ViewBinding(AlbumCategoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumCategoryFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields. super.unbind runs last,
    // so the base bindings are released after these.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    super.unbind();
  }
}

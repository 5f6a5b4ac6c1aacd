/*
 * Looks up the three views the base recycler fragment exposes and assigns them straight into its
 * public fields, then nulls those fields again on unbind. Binding has to happen before a subclass
 * touches the fields, and unbind may run only once; a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.base.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseRecyclerViewFragment_ViewBinding implements Unbinder {
  private BaseRecyclerViewFragment target;

  public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so a field is never left null by a failed bind.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constrain_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_resource, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before the field is cleared, so the three fields below can
    // still be nulled on that fragment.
    BaseRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}

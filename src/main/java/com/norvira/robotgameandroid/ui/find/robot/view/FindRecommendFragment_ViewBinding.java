/*
 * Binds FindRecommendFragment's RecyclerView and SmartRefreshLayout fields by id from the inflated
 * view, failing on a missing or mistyped view, and sets both back to null on unbind. There is no
 * base binding to chain to. A second unbind throws, because target is cleared on the first.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindRecommendFragment_ViewBinding implements Unbinder {
    private FindRecommendFragment target;

    public FindRecommendFragment_ViewBinding(FindRecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_resource, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_resource, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FindRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}

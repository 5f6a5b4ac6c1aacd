/*
 * Binds PrivateAlbumListFragment's content container, refresh layout and recycler view from the
 * inflated layout, and nulls them on unbind. initViews and the status view lookup read these
 * fields, so they must be bound before those run.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrivateAlbumListFragment_ViewBinding implements Unbinder {
    private PrivateAlbumListFragment target;

    public PrivateAlbumListFragment_ViewBinding(PrivateAlbumListFragment target, View source) {
        this.target = target;

        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mSmtLayout = Utils.findRequiredViewAsType(source, R.id.smt_layout, "field 'mSmtLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PrivateAlbumListFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContent = null;
        target.mSmtLayout = null;
        target.mRecyclerView = null;
    }
}

/*
 * Points StarHistoryFragment's mRecyclerView at the recycler_view in the inflated layout, after
 * the base binding has bound its own views. unbind clears that field again.
 */
package com.norvira.robotgameandroid.ui.resource.view.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment_ViewBinding;

public class StarHistoryFragment_ViewBinding extends BaseResourceFragment_ViewBinding {
    private StarHistoryFragment target;

    public StarHistoryFragment_ViewBinding(StarHistoryFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails if recycler_view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StarHistoryFragment target = this.target;
        if (target == null) {
            // unbind may run only once per binding; a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        super.unbind();
    }
}

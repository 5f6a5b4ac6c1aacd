/*
 * Binds SearchResultFragment's content layout, result text and result list from an inflated root
 * view, and nulls them again on unbind. Each lookup is required, so a missing id or a view of
 * another type fails at bind time instead of leaving a null field.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.search;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'contentView'", ConstraintLayout.class);
        target.mTvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'mTvSearchResult'", TextView.class);
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call, so each binding can
        // be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.mTvSearchResult = null;
        target.mRvSearchResult = null;
    }
}

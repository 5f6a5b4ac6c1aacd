/*
 * Lists saved search keywords. Each row shows the keyword text and a delete control. Tapping the
 * control calls the bean's own delete, then removes the row from this adapter's list.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.KeywordBean;

public class SearchHistoryAdapter extends BaseQuickAdapter<KeywordBean, BaseViewHolder> {

    public SearchHistoryAdapter() {
        // No data list is passed, so the adapter starts empty until data is supplied later.
        super(R.layout.res_item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeywordBean item) {
        bindKeyword(helper, item);
    }

    protected void bindKeyword(final BaseViewHolder holder, final KeywordBean keyword) {
        // The keyword text comes from the bean's name.
        holder.setText(R.id.tv_key_word, keyword.getName());
        holder.getView(R.id.fl_del_key_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword.delete();
                // The position is read at click time, not captured during binding. Earlier
                // removals shift later rows; for example, after row 0 is removed the old row 2
                // sits at 1, and a captured 2 would remove the wrong row.
                SearchHistoryAdapter.this.remove(holder.getAdapterPosition());
            }
        });
    }
}

/*
 * Shows each keyword as a row holding only its name, using the hot-keyword item layout.
 */
package com.norvira.robotgameandroid.adapter.resource;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.KeywordBean;

import java.util.List;

/**
 * 热搜关键词
 */
public class HotKeywordAdapter extends BaseQuickAdapter<KeywordBean, BaseViewHolder> {
    public HotKeywordAdapter(List<KeywordBean> data) {
        super(R.layout.res_recycler_view_item_hot_keyword, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeywordBean item) {
        bindKeyword(helper, item);
    }

    /**
     * convert delegates here, so a subclass can override this method to change how a keyword row
     * is filled.
     */
    protected void bindKeyword(BaseViewHolder helper, KeywordBean keywordBean) {
        helper.setText(R.id.tv_keyword, keywordBean.getName());
    }
}

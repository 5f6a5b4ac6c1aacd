/*
 * Shows each AreaCode as a row with its area name and dialling code, and stores the bean on the
 * row view so click handling can read it back from the view.
 */
package com.norvira.robotgameandroid.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.account.AreaCode;

import java.util.List;

public class AreaCodeAdapter extends BaseQuickAdapter<AreaCode, BaseViewHolder> {

    public AreaCodeAdapter(List<AreaCode> data) {
        super(R.layout.item_area_code, data);
    }

    @Override protected void convert(BaseViewHolder helper, AreaCode item) {
        bindAreaCode(helper, item);
    }

    protected void bindAreaCode(BaseViewHolder holder, AreaCode areaCode) {
        holder.setText(R.id.text_area, areaCode.getArea());
        holder.setText(R.id.text_code, areaCode.getCode());
        // The tag is overwritten on every bind, so a recycled row always carries the bean it
        // currently shows.
        holder.itemView.setTag(areaCode);
    }
}

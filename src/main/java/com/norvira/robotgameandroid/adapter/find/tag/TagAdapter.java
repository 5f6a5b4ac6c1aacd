/*
 * Binds the tag chips of a category detail page, reading the selected tag id from the presenter on
 * each bind.
 */
package com.norvira.robotgameandroid.adapter.find.tag;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.find.category.TagBean;
import com.norvira.robotgameandroid.ui.find.robot.contract.SubCategoryContract;

import java.util.List;

/**
 * The tags of a category detail page. The presenter's selected tag is highlighted, so a new
 * selection shows after notifyDataSetChanged.
 */
public class TagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    /**
     * Holds the selection; the adapter keeps no state of its own.
     */
    private final SubCategoryContract.Presenter presenter;

    public TagAdapter(List<TagBean> data, SubCategoryContract.Presenter presenter) {
        super(R.layout.find_item_tag, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        TextView textView = helper.getView(R.id.tv_tag_name);
        textView.setText(item.getName());
        // Compared by id, so a tag object rebuilt with the same id stays highlighted.
        if (item.getId() == presenter.getSelectedTagId()) {
            // Each branch sets both background and text colour, because chips are recycled.
            textView.setBackgroundResource(R.drawable.shape_small_solid_corner);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.shape_small_empty_corner_gray);
            textView.setTextColor(Color.BLACK);
        }
    }
}

/*
 * Binds category tags as selectable chips. A chip whose tag id equals the presenter's current tag
 * id is drawn with a solid background and white text. Every other chip gets a gray outline and
 * black text. Taps on the tag name reach the child-click listener. Because the highlight is
 * computed only in bindTag, rows must be rebound after the presenter's tag id changes before the
 * highlight moves.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.TagEntity;
import com.norvira.robotgameandroid.ui.resource.presenter.CategoryPresenterImpl;

import java.util.List;

class TagAdapter extends BaseQuickAdapter<TagEntity, BaseViewHolder> {

    /**
     * The presenter is consulted on every bind for the selected tag id.
     */
    private CategoryPresenterImpl listener;

    public TagAdapter(CategoryPresenterImpl listener, List<TagEntity> data) {
        // Each tag inflates this layout. Click positions index into the data list given here.
        super(R.layout.item_category_tag, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagEntity item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder holder, TagEntity tagEntity) {
        // Registers the tag name as a child-click target, so taps report the tag's position.
        holder.addOnClickListener(R.id.tv_tag_name);

        TextView textView = (TextView) holder.getView(R.id.tv_tag_name);
        textView.setText(tagEntity.getTagName());
        // Highlight the currently selected tag
        if (listener.getTagId().equals(tagEntity.getTagId())) {
            textView.setBackgroundResource(R.drawable.shape_small_solid_corner);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.shape_small_empty_corner_gray);
            textView.setTextColor(Color.BLACK);
        }
    }
}

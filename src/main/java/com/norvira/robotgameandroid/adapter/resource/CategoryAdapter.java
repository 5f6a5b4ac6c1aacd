/*
 * Lists resource categories, each row showing a name and a circular image loaded from the
 * category's URL. Taps on a row are reported through the adapter's child-click listener.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryResourceEntity;
import com.norvira.robotgameandroid.storage.ImageUtils2;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryResourceEntity, BaseViewHolder> {
    private Context context;

    public CategoryAdapter(Context context, List<CategoryResourceEntity> data) {
        super(R.layout.item_resource_category_sub, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryResourceEntity item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(final BaseViewHolder helper, final CategoryResourceEntity item) {
        // Registering the row container as a child-click view is what lets the adapter's
        // OnItemChildClickListener receive taps anywhere on the row.
        helper.addOnClickListener(R.id.ll_resource_category_item);
        TextView name = helper.getView(R.id.tv_resource_category_name);
        name.setText(item.getCategoryName());
        ImageView imageView = helper.getView(R.id.iv_resource_category);
        ImageUtils2.displayCircleImage(item.getImgUrl(), imageView, true);
    }
}

/*
 * Binds the latest-resource entities into grid cells that show a name and a rounded image. The
 * cell's root layout is registered as a child-click target, so the provider's listener gets the
 * tapped position and can open the matching album.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.LatestResourceEntity;
import com.norvira.robotgameandroid.storage.ImageUtils2;

import java.util.List;

public class LatestResourceAdapter extends BaseQuickAdapter<LatestResourceEntity, BaseViewHolder> {

    private Context context;

    public LatestResourceAdapter(Context context, List<LatestResourceEntity> data) {
        // Every row inflates this layout. The data list given here is the list that click
        // positions index into.
        super(R.layout.item_latest_resource_sub, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LatestResourceEntity item) {
        bindLatestResource(helper, item);
    }

    protected void bindLatestResource(BaseViewHolder holder, LatestResourceEntity entity) {
        // This registration is what routes taps on the cell to setOnItemChildClickListener.
        // Without it, the provider's navigation never fires.
        holder.addOnClickListener(R.id.ll_latest_resource_sub_item);
        TextView tvName = (TextView) holder.getView(R.id.tv_latest_resource_name);
        tvName.setText(entity.getName());

        ImageView imageView = (ImageView) holder.getView(R.id.iv_latest_resource);
        // ImageUtils2 loads and rounds the image from the entity's URL into this view.
        ImageUtils2.displayRoundedImage(entity.getImgUrl(), imageView);
    }
}

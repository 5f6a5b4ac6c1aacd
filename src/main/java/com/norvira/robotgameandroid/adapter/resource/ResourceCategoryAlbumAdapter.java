/*
 * Binds album entities into the album rows of a category. Each row sets the rounded cover image,
 * then the album name. The row's root layout is registered as a child-click target, so any
 * OnItemChildClickListener set on this adapter gets the tapped position.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;
import com.norvira.robotgameandroid.storage.ImageUtils2;

import java.util.List;

public class ResourceCategoryAlbumAdapter extends BaseQuickAdapter<AlbumEntity, BaseViewHolder> {

    private Context context;

    public ResourceCategoryAlbumAdapter(Context context, List<AlbumEntity> data) {
        // Each album row inflates this layout. Click positions index into the data list passed
        // here.
        super(R.layout.item_resource_category_album, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumEntity item) {
        bindAlbum(helper, item);
    }

    protected void bindAlbum(BaseViewHolder holder, AlbumEntity albumEntity) {
        // The child-click registration for the whole row. Remove it and the listener receives no
        // taps from these rows.
        holder.addOnClickListener(R.id.ll_resource_album);

        ImageView ivAlbum = (ImageView) holder.getView(R.id.iv_category_album);
        // ImageUtils2 is given the entity's image URL and the target view to load and round the
        // cover.
        ImageUtils2.displayRoundedImage(albumEntity.getImgUrl(), ivAlbum);

        TextView tvName = (TextView) holder.getView(R.id.tv_category_album_name);
        tvName.setText(albumEntity.getName());
    }
}

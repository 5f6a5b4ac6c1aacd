/*
 * Binds album entities into the cells of the boutique grid. Each cell shows the album's name, its
 * description and a rounded cover image. The cell's root view is registered as a child-click
 * target, so the OnItemChildClickListener set by the owning provider receives each tap with the
 * position of the tapped album.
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

public class BoutiqueAlbumAdapter extends BaseQuickAdapter<AlbumEntity, BaseViewHolder> {

    private Context context;

    public BoutiqueAlbumAdapter(Context context, List<AlbumEntity> data) {
        // Every row inflates this layout. The list passed to the superclass becomes the adapter's
        // data, so click positions index into it.
        super(R.layout.item_boutique_resource_sub, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumEntity item) {
        bindAlbum(helper, item);
    }

    protected void bindAlbum(BaseViewHolder holder, AlbumEntity albumEntity) {
        // Without this registration, taps on the cell never reach the OnItemChildClickListener,
        // and the boutique grid could not open an album.
        holder.addOnClickListener(R.id.csl_boutique_resource_sub_item);

        TextView tvName = (TextView) holder.getView(R.id.tv_boutique_resource_name);
        tvName.setText(albumEntity.getName());

        TextView tvDesc = (TextView) holder.getView(R.id.tv_boutique_resource_desc);
        tvDesc.setText(albumEntity.getDescription());

        ImageView ivAlbum = (ImageView) holder.getView(R.id.iv_boutique_resource);
        // Fetching and rounding the cover from the entity's image URL is handed to ImageUtils2
        // together with the target view.
        ImageUtils2.displayRoundedImage(albumEntity.getImgUrl(), ivAlbum);
    }
}

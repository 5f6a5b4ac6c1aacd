/*
 * Fills album search-result rows with a name, a description and a cover loaded through
 * ImageLoader2. The row container is exposed for child-click handling.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;

import java.util.List;

/**
 * 专辑搜索结果
 */
public class SearchAlbumAdapter extends BaseQuickAdapter<AlbumEntity, BaseViewHolder> {
    public SearchAlbumAdapter(List<AlbumEntity> data) {
        super(R.layout.item_search_album_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumEntity item) {
        bindAlbum(helper, item);
    }

    protected void bindAlbum(BaseViewHolder helper, AlbumEntity albumEntity) {
        // Registering the container lets the adapter's child-click listener report taps anywhere
        // on the result row.
        helper.addOnClickListener(R.id.rl_album_result);
        TextView albumName = helper.getView(R.id.tv_album_name);
        albumName.setText(albumEntity.getName());
        ((TextView) helper.getView(R.id.tv_album_desc)).setText(albumEntity.getDescription());
        ImageView albumImg = helper.getView(R.id.iv_album_img);
        // The Glide options set a placeholder shown while the cover loads and a cross-fade when
        // the image arrives.
        ImageLoader2.with(mContext)
                .load(albumEntity.getImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_resource_mid))
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .into(albumImg);

    }
}

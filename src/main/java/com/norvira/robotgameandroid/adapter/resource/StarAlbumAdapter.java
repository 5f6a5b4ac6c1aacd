/*
 * Shows favourite albums; each row has a name, a track count and a cover with rounded corners.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.newspeciessdk.helper.UrlCacheKey;
import com.norvira.newspeciessdk.utils.DensityUtils;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StarAlbumAdapter extends BaseQuickAdapter<AlbumInfo, BaseViewHolder> {
    public StarAlbumAdapter(List<AlbumInfo> data) {
        super(R.layout.item_star_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumInfo item) {
        bindAlbumInfo(helper, item);
    }

    protected void bindAlbumInfo(BaseViewHolder helper, AlbumInfo albumInfo) {
        helper.setText(R.id.tv_album_name, albumInfo.getName());
        ImageView imageView = helper.getView(R.id.iv_album_icon);
        // The count reads 共N首 (N tracks in all); a media size of 12, for example, gives 共12首.
        helper.setText(R.id.tv_album_count, "共" + albumInfo.getMediaSize() + "首");
        // The URL is passed wrapped in UrlCacheKey rather than as a plain string. The corners use
        // a 6 dp radius converted to pixels, with zero margin, and the placeholder shows until the
        // cover loads.
        ImageLoader2.with(mContext)
                .load(new UrlCacheKey(albumInfo.getImgUrl()))
                .placeholder(R.drawable.placeholder_resource_mid)
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .transform(new RoundedCornersTransformation(DensityUtils.dp2px(6.0F), 0))
                .into(imageView);

    }
}

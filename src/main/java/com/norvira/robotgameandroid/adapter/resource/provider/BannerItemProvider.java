/*
 * Binds the banner section of the resource home list, which has view type 1. It gathers each
 * banner's image URL into a list in order and has GlideImageLoader load them into the Banner
 * widget. Tapping a slide opens an AlbumFragment for that banner's album through
 * MainFragment.switchTo. The row-level click and long-click hooks are forwarded to public handlers
 * that do nothing, and a long click is reported as unhandled.
 */
package com.norvira.robotgameandroid.adapter.resource.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.BannerEntity;
import com.norvira.robotgameandroid.bean.resource.item.BannerItem;
import com.norvira.robotgameandroid.helper.tools.GlideImageLoader;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This viewType must equal the getItemType value of BannerItem entities, or
 * ResourceMultiItemAdapter will not route them here.
 */
@ItemProviderTag(
        viewType = 1,
        layout = R.layout.item_resource_banner)
public class BannerItemProvider extends BaseItemProvider<BannerItem, BaseViewHolder> {

    /**
     * The host fragment that receives switchTo calls for album navigation.
     */
    private final MainFragment fragment;

    public BannerItemProvider(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, BannerItem data, int position) {
        bindBannerItem(helper, data, position);
    }

    public void bindBannerItem(BaseViewHolder holder, BannerItem bannerItem, int position) {
        bindBanners(holder, bannerItem);
    }

    private void bindBanners(BaseViewHolder holder, BannerItem bannerItem) {
        Banner banner = (Banner) holder.getView(R.id.banner_resource);
        final List<BannerEntity> bannerEntities = bannerItem.getBannerEntityList();

        // URLs are added in the same order as bannerEntities, so slide index N maps back to
        // bannerEntities.get(N). For example, with three banners, tapping the second slide gives
        // position 1 and opens that banner's album.
        List<String> imagePaths = new ArrayList<>();
        for (BannerEntity bannerEntity : bannerEntities) {
            imagePaths.add(bannerEntity.getImgUrl());
        }

        // The loader and images are set before start(), which builds the slides from them.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imagePaths);
        banner.setIndicatorGravity(6).start();

        // A new listener is attached on every bind, capturing the current item's entity list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerEntity bannerEntity = bannerEntities.get(position);
                LogUtils2.log("BannerItemProvider",
                        "OnBannerClick() == " + bannerEntity.toString());
                // The album id is turned into the String that newInstance takes by concatenating
                // it with an empty string.
                AlbumFragment resourceFragment = AlbumFragment.newInstance("" + bannerEntity.getAlbumId());
                fragment.switchTo(resourceFragment);
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, BannerItem data, int position) {
        // Forwards row clicks to handleClick, which is the override point.
        handleClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, BannerItem data, int position) {
        // Forwards long clicks. The result tells the library whether the press was consumed.
        return handleLongClick(helper, data, position);
    }

    public void handleClick(BaseViewHolder helper, BannerItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder holder, BannerItem bannerItem, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

}

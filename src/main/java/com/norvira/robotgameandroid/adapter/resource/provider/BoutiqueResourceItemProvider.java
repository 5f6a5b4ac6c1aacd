/*
 * Binds the boutique section of the resource home list, which has view type 4. Its nested
 * three-column grid is backed by BoutiqueAlbumAdapter. Tapping a cell looks up the album at that
 * position in the item's list and opens an AlbumFragment for it through MainFragment.switchTo.
 * Every bind replaces the layout manager and adapter but adds spacing only once. The most recent
 * nested adapter is kept in a field and exposed by a getter.
 */
package com.norvira.robotgameandroid.adapter.resource.provider;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norvira.newspeciessdk.utils.DensityUtils;
import com.norvira.newspeciessdk.widgets.decoration.SpacingItemDecoration;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.BoutiqueAlbumAdapter;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;
import com.norvira.robotgameandroid.bean.resource.item.BoutiqueResourceItem;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;

import java.util.List;

/**
 * The view type must equal the getItemType value of BoutiqueResourceItem entities. The layout must
 * contain recyclerView_boutique_resource.
 */
@ItemProviderTag(
        viewType = 4,
        layout = R.layout.item_boutique_resource)
public class BoutiqueResourceItemProvider extends BaseItemProvider<BoutiqueResourceItem, BaseViewHolder> {

    private final MainFragment fragment;
    /**
     * Holds the adapter from the most recent bind. It is replaced on every bind and is null before
     * the first one.
     */
    private BoutiqueAlbumAdapter boutiqueAdapter;

    public BoutiqueResourceItemProvider(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, BoutiqueResourceItem data, int position) {
        bindBoutiqueItem(helper, data, position);
    }

    public void bindBoutiqueItem(BaseViewHolder holder, final BoutiqueResourceItem resourceItem,
                                 int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_boutique_resource);
        // Three columns. A new manager is installed on every bind, replacing the one a recycled
        // holder carried.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setHasFixedSize(true);
        // Built fresh over the item's album list, so a recycled holder shows this item's albums.
        boutiqueAdapter = new BoutiqueAlbumAdapter(mContext, resourceItem.getBoutiqueAlbums());
        boutiqueAdapter.openLoadAnimation(3);
        boutiqueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is read again from the item at tap time, and the callback's position
                // indexes it.
                List<AlbumEntity> boutiqueAlbums = resourceItem.getBoutiqueAlbums();
                AlbumFragment resourceFragment = AlbumFragment.newInstance("" + boutiqueAlbums.get(position).getAlbumId());
                fragment.switchTo(resourceFragment);
            }
        });

        // 13 dp horizontal spacing and no vertical spacing, both converted to pixels by
        // DensityUtils.
        int xSpacing = DensityUtils.dpToPx(13.0F);
        int ySpacing = DensityUtils.dpToPx(0.0F);
        // Binding reruns on recycled holders, and each added decoration would stack its gaps on
        // top of the existing ones. Checking the count keeps exactly one decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(xSpacing, ySpacing));
        }
        // The adapter is attached last, after its click listener and the spacing are in place.
        recyclerView.setAdapter(boutiqueAdapter);
    }

    @Override
    public void onClick(BaseViewHolder helper, BoutiqueResourceItem data, int position) {
        // Forwards row clicks to handleClick, which is the override point.
        handleClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, BoutiqueResourceItem data, int position) {
        return handleLongClick(helper, data, position);
    }

    public void handleClick(BaseViewHolder helper, BoutiqueResourceItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder holder, BoutiqueResourceItem boutiqueResourceItem,
                                   int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Returns the adapter from the latest bind, or null if no boutique row has been bound yet.
     */
    public BoutiqueAlbumAdapter getBoutiqueAdapter() {
        return boutiqueAdapter;
    }

}

/*
 * Binds the latest-resources section of the resource home list, which has view type 3. Its nested
 * three-column grid is backed by LatestResourceAdapter. Tapping a cell opens an AlbumFragment for
 * the album id of the entity at that position, through MainFragment.switchTo. Each bind installs a
 * new layout manager and adapter, adds spacing only when none exists, and keeps the latest adapter
 * in a field for the getter.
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
import com.norvira.robotgameandroid.adapter.resource.LatestResourceAdapter;
import com.norvira.robotgameandroid.bean.resource.entity.LatestResourceEntity;
import com.norvira.robotgameandroid.bean.resource.item.LatestResourceItem;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;

import java.util.List;

/**
 * The view type must equal the getItemType value of LatestResourceItem entities. The layout must
 * contain recyclerView_latest_resource.
 */
@ItemProviderTag(
        viewType = 3,
        layout = R.layout.item_latest_resource)
public class LatestResourceItemProvider extends BaseItemProvider<LatestResourceItem, BaseViewHolder> {

    private final MainFragment fragment;
    /**
     * Holds the adapter from the most recent bind. It is replaced on every bind and is null before
     * the first one.
     */
    private LatestResourceAdapter latestAdapter;

    public LatestResourceItemProvider(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, LatestResourceItem data, int position) {
        bindLatestItem(helper, data, position);
    }

    public void bindLatestItem(BaseViewHolder holder, LatestResourceItem resourceItem, int position) {
        // The list is captured as final, so the click callback indexes the same list the adapter
        // shows.
        final List<LatestResourceEntity> latestEntities = resourceItem.getLatestResourceEntityList();

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_latest_resource);
        // Three columns. A new manager is installed on every bind, replacing the one a recycled
        // holder carried.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setHasFixedSize(true);

        // Built fresh over this item's entities, so a recycled holder shows only the current
        // item's resources.
        latestAdapter = new LatestResourceAdapter(mContext, latestEntities);
        latestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position from the callback picks the entity. Its album id becomes the String
                // argument of newInstance through concatenation.
                AlbumFragment resourceFragment = AlbumFragment.newInstance("" + latestEntities.get(position).getAlbumId());
                fragment.switchTo(resourceFragment);
            }
        });

        // 13 dp horizontal spacing and no vertical spacing, both converted to pixels by
        // DensityUtils.
        int xSpacing = DensityUtils.dpToPx(13.0F);
        int ySpacing = DensityUtils.dpToPx(0.0F);
        // Binding reruns on recycled holders, and each extra decoration would add its gaps again.
        // Checking the count keeps exactly one decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(xSpacing, ySpacing));
        }
        // The adapter is attached last, once its listener and the spacing are ready.
        recyclerView.setAdapter(latestAdapter);
    }

    @Override
    public void onClick(BaseViewHolder helper, LatestResourceItem data, int position) {
        // Forwards row clicks to handleClick, which is the override point.
        handleClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, LatestResourceItem data, int position) {
        return handleLongClick(helper, data, position);
    }

    public void handleClick(BaseViewHolder helper, LatestResourceItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder holder, LatestResourceItem latestResourceItem,
                                   int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Returns the adapter from the latest bind, or null if no latest-resources row has been bound
     * yet.
     */
    public LatestResourceAdapter getLatestAdapter() {
        return latestAdapter;
    }

}

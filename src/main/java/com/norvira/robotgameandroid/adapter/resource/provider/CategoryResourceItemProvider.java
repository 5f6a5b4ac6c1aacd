/*
 * Binds the category section of the resource home list, which has view type 2. Its nested
 * four-column grid is backed by CategoryAdapter. Tapping a cell reads that category's id and name
 * and opens an AlbumCategoryFragment for it through MainFragment.switchTo. Each bind installs a
 * new layout manager and adapter, adds spacing only when the list has no decoration yet, and keeps
 * the latest adapter in a field for the getter.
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
import com.norvira.robotgameandroid.adapter.resource.CategoryAdapter;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryResourceEntity;
import com.norvira.robotgameandroid.bean.resource.item.CategoryResourceItem;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumCategoryFragment;

/**
 * The view type must equal the getItemType value of CategoryResourceItem entities. The layout must
 * contain recyclerView_resource_category.
 */
@ItemProviderTag(
        viewType = 2,
        layout = R.layout.category_recycler_view)
public class CategoryResourceItemProvider extends BaseItemProvider<CategoryResourceItem, BaseViewHolder> {

    private final MainFragment fragment;
    /**
     * Holds the adapter from the most recent bind. It is replaced on every bind and is null before
     * the first one.
     */
    private CategoryAdapter categoryAdapter;

    public CategoryResourceItemProvider(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryResourceItem data, int position) {
        bindCategoryItem(helper, data, position);
    }

    public void bindCategoryItem(BaseViewHolder holder, final CategoryResourceItem item, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_resource_category);
        // Four columns. A new manager is installed on every bind, replacing the one a recycled
        // holder carried.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasFixedSize(true);
        // 20 dp between columns and 12 dp between rows, both converted to pixels by DensityUtils.
        int xSpacing = DensityUtils.dpToPx(20.0F);
        int ySpacing = DensityUtils.dpToPx(12.0F);
        // Binding reruns on recycled holders, and adding a decoration each time would stack the
        // spacing. Checking the count keeps exactly one decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(xSpacing, ySpacing));
        }
        // Built fresh over this item's category list, so a recycled holder never shows another
        // item's categories.
        categoryAdapter = new CategoryAdapter(mContext, item.getCategoryResourceEntityList());
        categoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is re-read from the item at tap time, and the callback's position
                // indexes it.
                CategoryResourceEntity categoryEntity =
                        item.getCategoryResourceEntityList().get(position);
                int categoryId = categoryEntity.getCategoryId();
                String categoryName = categoryEntity.getCategoryName();
                AlbumCategoryFragment resourceCategoryFragment =
                        AlbumCategoryFragment.newInstance("" + categoryId, categoryName);
                fragment.switchTo(resourceCategoryFragment);
            }
        });
        // The adapter is attached last, after its click listener and the spacing are set.
        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void onClick(BaseViewHolder helper, CategoryResourceItem data, int position) {
        // Forwards row clicks to handleClick, which is the override point.
        handleClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, CategoryResourceItem data, int position) {
        return handleLongClick(helper, data, position);
    }

    public void handleClick(BaseViewHolder helper, CategoryResourceItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder holder, CategoryResourceItem categoryResourceItem,
                                   int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Returns the adapter from the latest bind, or null if no category row has been bound yet.
     */
    public CategoryAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

}

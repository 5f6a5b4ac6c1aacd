/*
 * Drives the mixed resource list. The getItemType value of each MultiItemEntity picks one of four
 * providers, which bind the banner, category, latest and boutique sections. finishInitialize
 * creates the library's provider delegate and calls registerItemProvider. So the shared
 * MainFragment must already be resolved when that call happens, because every provider receives it
 * at construction. Getters expose three of the providers, so callers can reach the nested adapters
 * those providers build.
 */
package com.norvira.robotgameandroid.adapter.resource;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.adapter.resource.provider.BannerItemProvider;
import com.norvira.robotgameandroid.adapter.resource.provider.BoutiqueResourceItemProvider;
import com.norvira.robotgameandroid.adapter.resource.provider.CategoryResourceItemProvider;
import com.norvira.robotgameandroid.adapter.resource.provider.LatestResourceItemProvider;
import com.norvira.robotgameandroid.ui.MainFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ResourceMultiItemAdapter extends MultipleItemRvAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The navigation host shared by all providers. It is the parent of the fragment passed in,
     * cast to MainFragment, so a parent of any other type throws ClassCastException here.
     */
    private final MainFragment fragment;

    private BannerItemProvider bannerProvider;
    private LatestResourceItemProvider latestProvider;
    private BoutiqueResourceItemProvider boutiqueProvider;
    private CategoryResourceItemProvider categoryProvider;

    public ResourceMultiItemAdapter(SupportFragment fragment, List<MultiItemEntity> data) {
        super(data);
        // Must run before finishInitialize. registerItemProvider passes this field to every
        // provider, and reversing the two lines would hand each of them null.
        this.fragment = (MainFragment) fragment.getParentFragment();
        // Builds mProviderDelegate and triggers registerItemProvider. Until this returns, the
        // provider fields and getters are null.
        finishInitialize();
    }

    @Override
    protected int getViewType(MultiItemEntity t) {
        // The view type comes straight from the entity. It has to equal the viewType in some
        // provider's @ItemProviderTag (1 banner, 2 category, 3 latest, 4 boutique), or no provider
        // will be found to bind that row.
        return getEntityViewType(t);
    }

    protected int getEntityViewType(MultiItemEntity entity) {
        return entity.getItemType();
    }

    @Override
    public void registerItemProvider() {
        bannerProvider = new BannerItemProvider(fragment);
        latestProvider = new LatestResourceItemProvider(fragment);
        boutiqueProvider = new BoutiqueResourceItemProvider(fragment);
        categoryProvider = new CategoryResourceItemProvider(fragment);

        // The delegate stores providers by their declared view type, so the order of these calls
        // does not decide which provider binds a row.
        mProviderDelegate.registerProvider(bannerProvider);
        mProviderDelegate.registerProvider(categoryProvider);
        mProviderDelegate.registerProvider(latestProvider);
        mProviderDelegate.registerProvider(boutiqueProvider);
    }

    /**
     * Returns the instance created during construction. Its own nested adapter stays null until
     * that provider has bound a row.
     */
    public CategoryResourceItemProvider getCategoryProvider() {
        return categoryProvider;
    }

    public LatestResourceItemProvider getLatestProvider() {
        return latestProvider;
    }

    public BoutiqueResourceItemProvider getBoutiqueProvider() {
        return boutiqueProvider;
    }

}

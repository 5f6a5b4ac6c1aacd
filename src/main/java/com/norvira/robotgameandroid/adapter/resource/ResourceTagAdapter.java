/*
 * Builds a category screen from three row types: type 5 holds the top-level tags and type 6 the
 * sub-tags, both laid out by a FlowLayoutManager, while type 7 is a three-column grid of albums.
 * Every bind creates a fresh nested adapter and stores it in a field, so the fields point at the
 * most recently bound rows. A tap on any tag redraws both tag lists and passes the tag id to the
 * TagListener. A tap on an album pushes its album page onto the host fragment.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.widgets.FlowLayoutManager;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;
import com.norvira.robotgameandroid.bean.resource.entity.TagEntity;
import com.norvira.robotgameandroid.bean.resource.item.CategoryAlbumsItem;
import com.norvira.robotgameandroid.bean.resource.item.SubTagItem;
import com.norvira.robotgameandroid.bean.resource.item.TopTagItem;
import com.norvira.robotgameandroid.ui.resource.presenter.CategoryPresenterImpl;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 包含主标签，子标签，以及专辑列表；标签列表用FlowLayout
 */
public class ResourceTagAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Taken from the fragment's activity at construction; used for the album adapter and the grid
     * layout manager.
     */
    private Context context;
    /**
     * Replaced on each bind of a type-5 row; sub-tag clicks also redraw through it, just as
     * top-tag clicks redraw through subTagAdapter.
     */
    private TagAdapter topTagAdapter;
    private TagAdapter subTagAdapter;
    private ResourceCategoryAlbumAdapter albumAdapter;
    /**
     * Supplies the initial row list and is handed to each TagAdapter.
     */
    private CategoryPresenterImpl presenter;
    private TagListener tagListener;
    private SupportFragment fragment;

    public ResourceTagAdapter(SupportFragment fragment, CategoryPresenterImpl presenter) {
        super(presenter.getItems());
        this.context = fragment.getActivity();
        this.presenter = presenter;
        this.fragment = fragment;
        addItemType(5, R.layout.top_tag_layout);
        addItemType(6, R.layout.nested_recycler_view);
        addItemType(7, R.layout.category_albums_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 5:
                TopTagItem topTagItem = (TopTagItem) item;
                bindTopTags(helper, topTagItem);
                break;
            case 6:
                SubTagItem subTagItem = (SubTagItem) item;
                // A new adapter is built on each bind and replaces the field that top-tag clicks
                // also redraw.
                subTagAdapter = new TagAdapter(presenter, subTagItem.getSubTags());
                helper.setNestView(R.id.recycler_view);
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                setupFlowLayout(recyclerView, subTagAdapter);
                // The listener reads tags from this captured list, so a position maps to the
                // sub-tags of the item bound here, not to those of any later bind.
                final List<TagEntity> subTags = subTagItem.getSubTags();
                subTagAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        TagEntity tagEntity = subTags.get(position);
                        // Both tag lists are redrawn before the listener runs, whichever one was
                        // tapped, so rows in the other list rebind too.
                        topTagAdapter.notifyDataSetChanged();
                        subTagAdapter.notifyDataSetChanged();
                        // The listener is optional; without one a tap only redraws the tags.
                        if (tagListener != null) {
                            tagListener.onTagSelected(tagEntity.getTagId());
                        }
                    }
                });
                break;
            case 7:
                CategoryAlbumsItem albumsItem = (CategoryAlbumsItem) item;
                bindAlbums(helper, albumsItem);
                break;
        }
    }

    private void bindTopTags(BaseViewHolder helper, TopTagItem topTagItem) {
        final List<TagEntity> topTags = topTagItem.getTopTags();
        topTagAdapter = new TagAdapter(presenter, topTags);
        RecyclerView topTagRecyclerView = helper.getView(R.id.recycler_view_top_tag);
        setupFlowLayout(topTagRecyclerView, topTagAdapter);
        topTagAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TagEntity tagEntity = topTags.get(position);
                topTagAdapter.notifyDataSetChanged();
                subTagAdapter.notifyDataSetChanged();
                if (tagListener != null) {
                    tagListener.onTagSelected(tagEntity.getTagId());
                }
            }
        });
    }

    private void bindAlbums(BaseViewHolder holder, CategoryAlbumsItem albumsItem) {
        holder.setNestView(R.id.recyclerView_albums);
        final List<AlbumEntity> albums = albumsItem.getAlbums();
        albumAdapter = new ResourceCategoryAlbumAdapter(context, albums);

        albumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The album id is sent as a string, and the page is pushed onto this adapter's own
                // fragment.
                fragment.start(AlbumFragment.newInstance("" + albums.get(position).getAlbumId()));
            }
        });

        RecyclerView recyclerView = holder.getView(R.id.recyclerView_albums);
        // A new three-column grid manager is set on each bind.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // A recycled RecyclerView keeps its decorations, so adding one on every bind would stack
        // them; the count check adds it only once per view.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new com.arjinmc.recyclerviewdecoration.RecyclerViewGridItemDecoration.Builder(MyApplication.getInstance()).color(0).create());
        }
        recyclerView.setAdapter(albumAdapter);
    }


    /**
     * Shared by both tag rows: each call sets a fresh FlowLayoutManager and then the given
     * adapter.
     */
    private void setupFlowLayout(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * Receives the id of the tapped tag, whether it is a top tag or a sub-tag.
     */
    public interface TagListener {
        void onTagSelected(String tag);
    }
}

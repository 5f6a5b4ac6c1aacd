/*
 * Shows search results where each row is itself a nested vertical list in the same recycler_view
 * layout. Rows of type 8 carry a SearchAlbumItem, whose albums are listed by SearchAlbumAdapter.
 * Rows of type 9 carry a SearchMediaItem, whose media are listed by MediaListAdapter in the SEARCH
 * play scene. Tapping an album starts an AlbumFragment from the search fragment's parent.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.bean.resource.item.SearchAlbumItem;
import com.norvira.robotgameandroid.bean.resource.item.SearchMediaItem;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.search.SearchResultFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The search fragment. It is handed to the media adapter, and its parent is used to start
     * album screens.
     */
    private SearchResultFragment fragment;
    public SearchResultAdapter(SearchResultFragment fragment, List<MultiItemEntity> data) {
        super(data);

        this.fragment = fragment;

        // 8: album results, 9: media results
        addItemType(8, R.layout.recyclerview_layout);
        // Both types inflate the same layout. They differ only in which nested adapter bindItem
        // attaches.
        addItemType(9, R.layout.recyclerview_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        // The casts depend on each item type being paired with its item class; for example, a type
        // 8 row that is not a SearchAlbumItem throws ClassCastException. Any other type leaves the
        // row as inflated.
        switch (multiItemEntity.getItemType()) {
            case 8:
                bindAlbumItem(holder, (SearchAlbumItem) multiItemEntity);
                break;
            case 9:
                bindMediaItem(holder, (SearchMediaItem) multiItemEntity);
                break;
        }
    }

    private void bindAlbumItem(BaseViewHolder holder, SearchAlbumItem item) {
        // Each bind builds a fresh nested adapter, so a recycled row never keeps the previous
        // row's results.
        RecyclerView recyclerViewSubMedia = initRecyclerView(holder);
        final List<AlbumEntity> albums =  item.getAlbumList();
        SearchAlbumAdapter adapter = new SearchAlbumAdapter(albums);
        adapter.openLoadAnimation(3);
        // The callback's position indexes the captured albums list. The album id becomes a String
        // by concatenation, and the search fragment's parent is cast to SupportFragment in order
        // to start the album screen.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ((SupportFragment)fragment.getParentFragment())
                        .start(AlbumFragment.newInstance("" + albums.get(position).getAlbumId()));
            }
        });
        recyclerViewSubMedia.setAdapter(adapter);
    }

    private void bindMediaItem(BaseViewHolder holder, SearchMediaItem item) {
        RecyclerView recyclerViewSubMedia = initRecyclerView(holder);
        final List<Media> mediaList =  item.getMediaList();
        // The media adapter receives the search fragment itself as its host, together with the
        // item's media list.
        MediaListAdapter adapter = new MediaListAdapter(fragment, mediaList);
        // The play scene is set to SEARCH before the adapter is attached to the nested list.
        adapter.setPlayScene(MediaListAdapter.PlayScene.SEARCH);
        adapter.openLoadAnimation(3);
        recyclerViewSubMedia.setAdapter(adapter);
    }

    private RecyclerView initRecyclerView(BaseViewHolder holder) {
        RecyclerView recyclerViewSubMedia = holder.getView(R.id.recycler_view);
        // Every bind installs a new vertical LinearLayoutManager, replacing whatever the recycled
        // view held.
        recyclerViewSubMedia.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells the nested RecyclerView that adapter changes do not alter its own size, so it can
        // skip extra layout passes.
        recyclerViewSubMedia.setHasFixedSize(true);
        return recyclerViewSubMedia;
    }
}

package com.norvira.robotgameandroid.ui.find.robot.contract.albumlist;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.robotgameandroid.bean.find.category.Album;

import java.util.List;

/**
 * View of an album list. updateLoadMoreState ends a refresh (first page), updateRefreshState ends
 * a load-more (next page).
 */
public interface AlbumListView extends ActivityView {
    void showAlbums(List<Album> albums);

    void appendAlbums(List<Album> albums);

    void updateLoadMoreState(boolean isEnable, boolean hasMore);

    void updateRefreshState(boolean isEnable);
}

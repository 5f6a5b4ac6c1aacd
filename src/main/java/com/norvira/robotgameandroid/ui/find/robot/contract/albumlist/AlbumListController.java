package com.norvira.robotgameandroid.ui.find.robot.contract.albumlist;

import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.base.PageData;
import com.norvira.robotgameandroid.bean.find.category.Album;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Model of an album list: one page of the albums of a tag or category.
 */
public interface AlbumListController extends Contract {
    /**
     * @param params the query of AlbumApi.getAlbumList
     */
    Observable<PageData<ArrayList<Album>>> loadAlbums(Map<String, String> params);
}

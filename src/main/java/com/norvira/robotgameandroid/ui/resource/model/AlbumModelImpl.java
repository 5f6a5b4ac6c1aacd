/*
 * Network model for the album detail screen. Each method builds a ResourceApi client through
 * RetrofitHelper and passes the response through ResponseTransformer, so callers receive unwrapped
 * data as an Observable. Nothing is cached; every call issues a new request.
 */
package com.norvira.robotgameandroid.ui.resource.model;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;
import com.norvira.robotgameandroid.ui.resource.contract.AlbumContract;

import io.reactivex.Observable;

public class AlbumModelImpl extends BaseModel implements AlbumContract.AlbumModel {
    public static AlbumModelImpl newInstance() {
        return new AlbumModelImpl();
    }

    @Override
    public Observable<AlbumBean> fetchAlbumDetail(String albumId) {
        // ResponseTransformer turns the server's response envelope into the payload, or into an
        // error for the subscriber.
        return RetrofitHelper.create(ResourceApi.class)
                .getAlbumInfo(albumId)
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<Object> toggleStar(AlbumInfo albumInfo) {
        // A starred album is removed from the favorites, any other one is added
        if (albumInfo.isStar()) {
            // The album id is turned into a string by concatenation, so an id of 12 is sent as
            // "12".
            return RetrofitHelper.create(ResourceApi.class)
                    .updateFavoriteAlbum(albumInfo.getAlbumId() + "", "delete")
                    .compose(new ResponseTransformer<>());
        }

        // The star flag is not changed here; the caller updates it only after this request
        // succeeds.
        return RetrofitHelper.create(ResourceApi.class)
                .updateFavoriteAlbum(albumInfo.getAlbumId() + "", "add")
                .compose(new ResponseTransformer<>());
    }
}

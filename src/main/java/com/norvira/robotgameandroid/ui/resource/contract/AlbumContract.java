/*
 * Declares the model, view and presenter roles for the album detail screen. The presenter fetches
 * an album through the model and passes the result to the view, and toggleStar flips the favourite
 * state through the model before the view shows it.
 */
package com.norvira.robotgameandroid.ui.resource.contract;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;

import io.reactivex.Observable;

public interface AlbumContract {
    interface AlbumModel extends Contract {
        Observable<AlbumBean> fetchAlbumDetail(String albumId);

        /**
         * Receives the whole AlbumInfo, so the implementation can pick add or remove from its
         * current star flag.
         */
        Observable<Object> toggleStar(AlbumInfo albumInfo);
    }

    interface AlbumView extends ActivityView {
        void showAlbumDetail(AlbumBean albumBean);

        void setStarState(boolean isStared);
    }

    abstract class AlbumPresenter extends BasePresenter<AlbumContract.AlbumModel, AlbumContract.AlbumView> {
        public abstract void setAlbumId(String albumId);

        public abstract void fetchData();

        public abstract void playAll();

        public abstract void toggleStar();
    }
}

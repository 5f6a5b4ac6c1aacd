/*
 * Presenter for the album detail screen. After setAlbumId, fetchData loads the album, keeps its
 * AlbumInfo, and shows the details and star state. toggleStar uses that stored AlbumInfo, so it
 * does nothing until a fetch has succeeded. playAll records a play on the event server and, only
 * after that succeeds, sends a play-all command to the robot through the connector obtained in
 * onAttached.
 */
package com.norvira.robotgameandroid.ui.resource.presenter;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.ui.resource.contract.AlbumContract;
import com.norvira.robotgameandroid.ui.resource.model.AlbumModelImpl;

public class AlbumPresenterImpl extends AlbumContract.AlbumPresenter {
    private String albumId;
    private AlbumInfo albumInfo;

    /**
     * Obtained in onAttached; playAll relies on it having been set.
     */
    private BleConnector player;

    public static AlbumPresenterImpl newInstance() {
        return new AlbumPresenterImpl();
    }

    @Override
    public AlbumContract.AlbumModel getModel() {
        return AlbumModelImpl.newInstance();
    }

    @Override
    public void onAttached() {
        player = RobotManager.getConnector();
    }

    @Override
    public void fetchData() {
        // Uses the id from setAlbumId; call that first, or the request is made with a null id.
        disposables.add(model.fetchAlbumDetail(albumId)
                .subscribe(albumBean -> {
                    view.showContent();
                    // Stored for toggleStar, which flips and reads this same object.
                    albumInfo = albumBean.getAlbumInfo();
                    view.showAlbumDetail(albumBean);
                    view.setStarState(albumInfo.isStar());
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException apiException) {
                        // The view first switches to its network-error state, then the base
                        // handler does its usual error handling.
                        view.showNetworkError();
                        super.handleApiException(apiException);
                    }
                }));
    }

    @Override
    public void playAll() {
        // Records the play on the event server, then sends the play command to the robot
        disposables.add(RetrofitHelper.create(ResourceApi.class, ServerUrls.getInstance().getEventUrl())
                .recordMediaPlay(albumId, "")
                .compose(new ResponseTransformer<>())
                .subscribe(o -> {
                    // The album id must be numeric: a value like "abc" makes parseInt throw here,
                    // after the play has already been recorded, and the command is never sent.
                    String command = CommandBuilder.getInstance()
                            .buildPlay(Integer.parseInt(albumId), -1, AppMessage.PlayParams.Action.PLAY_ALL, "", true);
                    player.sendCommand(command);
                }, new ErrorHandler()));
    }


    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void toggleStar() {
        // Before the first successful fetch there is no star state to flip, so the request is
        // skipped.
        if (albumInfo == null){
            return;
        }
        disposables.add(model.toggleStar(albumInfo)
                .subscribe(o -> {
                    // The local flag changes only after the server accepts the change; on failure
                    // the old state and button stay as they were.
                    albumInfo.setStar(!albumInfo.isStar());
                    if (albumInfo.isStar()){
                        ToastUtils.show(view.getHostActivity().getString(R.string.toast_star_album_success));
                    }else {
                        ToastUtils.show(view.getHostActivity().getString(R.string.text_cancel_star_success));
                    }
                    view.setStarState(albumInfo.isStar());
                }, new ErrorHandler()));
    }
}

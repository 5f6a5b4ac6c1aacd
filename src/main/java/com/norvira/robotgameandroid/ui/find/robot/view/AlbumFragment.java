/*
 * Shows one album's header and a paged list of its media, using fields inherited from
 * BaseAlbumFragment (albumId, album, adapter, reqType, pageNum, pageSize) and an AlbumPresenter
 * created by AlbumControllerFactory. readArguments hands the topic flag to the presenter, initUI
 * hands it the album id and sets up load-more, and initData then starts the first refresh. Every
 * request goes through loadData, which records the request type so that onMediaLoaded, called back
 * with the results, knows whether to replace or append the list. Header clicks and EventBus
 * messages start playback or toggle collection through the same presenter.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.norvira.newspeciessdk.base.BasePresenter;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.PlayScene;
import com.norvira.robotgameandroid.bean.base.PlayTerminal;
import com.norvira.robotgameandroid.bean.base.ReqType;
import com.norvira.robotgameandroid.bean.find.entity.AlbumHeader;
import com.norvira.robotgameandroid.bean.find.entity.Media;
import com.norvira.robotgameandroid.bean.find.status.PlayState;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.ui.find.robot.contract.album.AlbumController;
import com.norvira.robotgameandroid.ui.find.robot.contract.album.AlbumPresenter;
import com.norvira.robotgameandroid.ui.find.robot.contract.album.AlbumView;
import com.norvira.robotgameandroid.ui.find.robot.presenter.AlbumControllerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumFragment extends BaseAlbumFragment<AlbumPresenter, AlbumController> implements AlbumView {
    /**
     * Set by each onMediaLoaded call; the load-more listener asks for another page only while it
     * is true.
     */
    private boolean hasMore;
    private boolean fromTopic;

    /**
     * Packs the album id and topic flag into the fragment arguments; readArguments reads
     * FROM_TOPIC back with false as its default.
     */
    public static AlbumFragment newInstance(String albumId, boolean fromTopic) {
        Bundle args = new Bundle();
        args.putString("album_id", albumId);
        args.putBoolean("FROM_TOPIC", fromTopic);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load is a refresh, so the page counter starts from 1.
        reqType = ReqType.REFRESH;
        loadData(reqType);
    }

    @Override
    public BasePresenter createPresenter() {
        return AlbumControllerFactory.newInstance();
    }

    @Override
    public void readArguments() {
        super.readArguments();
        fromTopic = getArguments().getBoolean("FROM_TOPIC", false);
        // The presenter is dereferenced here, so it must already exist when the arguments are
        // read.
        presenter.setFromTopic(fromTopic);
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        super.initUI(rootView, savedInstanceState);
        presenter.setAlbumId(albumId);
        // Entry from a topic uses the TOPIC play scene, and any other entry uses COMMON.
        adapter.setPlayScene(fromTopic ? PlayScene.TOPIC : PlayScene.COMMON);
        adapter.setPreLoadNumber(10);
        tvTitle.setText("专辑");

        // When no more pages exist, no request is sent; the footer is closed and switched to its
        // end state instead.
        adapter.setOnLoadMoreListener(() -> {
            if (hasMore) loadData(ReqType.MORE);
            else {
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
            }
        }, mRecyclerView);
    }

    @Override
    protected void updateTitle(String text) {
        // The passed text is ignored; the fixed album title is set again only when the current
        // title differs from it.
        if (!"专辑".equals(tvTitle.getText().toString())) {
            tvTitle.setText("专辑");
        }
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData(ReqType.REFRESH);
    }

    /**
     * REFRESH resets pageNum to 1 and MORE increments it before the request, so one refresh
     * followed by two MOREs sends pageNum 3. reqType is stored first because onMediaLoaded reads
     * it to decide how to apply the response.
     */
    private void loadData(ReqType reqType) {
        this.reqType = reqType;
        switch (reqType) {
            case REFRESH:
                showLoading();
                pageNum = 1;
                presenter.refreshMedias(albumId, buildParams());
                break;
            case MORE:
                pageNum++;
                presenter.loadMoreMedias(albumId, buildParams());
                break;
            default:
                break;
        }
    }

    /**
     * Both values go out as strings: with a pageSize of 20 and pageNum 3 the map holds "20" and
     * "3".
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        return params;
    }

    @Override
    public void onHeaderLoaded(AlbumHeader header) {
        album = header.getAlbum();
        // A header without an album leaves album null, so updatePlayAllText and the play button
        // then do nothing.
        if (album == null) return;
        updateAlbumInfo();
    }

    @Override
    public void setCollected(boolean isCollected) {
        if (isCollected) {
            mIvAlbumCollect.setImageResource(R.drawable.find_personal_star_true);
        } else {
            mIvAlbumCollect.setImageResource(R.drawable.find_personal_star_false);
        }
    }

    @Override
    public void onMediaLoaded(List<Media> medias, boolean hasMore) {
        // The load-more footer is closed first for every response, whatever its type.
        adapter.loadMoreComplete();
        this.hasMore = hasMore;
        switch (reqType) {
            case REFRESH:
                adapter.setNewData(medias);
                // After a refresh, load-more is turned off when the first page does not fill the
                // list.
                adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                break;
            case MORE:
                adapter.addData(medias);
                if (!this.hasMore) {
                    adapter.loadMoreEnd();
                }
                break;
            default:
                break;
        }
        // The presenter gets the whole accumulated list, not only the new page; an empty list is
        // not passed on.
        if (!adapter.getData().isEmpty()) presenter.setPlayList(adapter.getData());
    }

    @Override
    public void updatePlayAllText() {
        if (album == null) return;
        // The PLAY_ALL state picks the play-all text, and any other state picks the continue text;
        // both show the album's single count.
        if (presenter.getPlayState() == PlayState.PLAY_ALL) {
            mTvPlayAll.setText(getString(R.string.paly_all_song, String.valueOf(album.getSingleCount())));
        } else {
            mTvPlayAll.setText(getString(R.string.paly_continue_song, String.valueOf(album.getSingleCount())));
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // The base class handles the message first; the ids below add behaviour on top of it.
        super.onEventMainThread(msg);
        switch (msg.getMsgId()) {
            case 4018:
                adapter.notifyDataSetChanged();
                break;
            case 7002:
                ToastUtils.show(getString(R.string.switch_to_app_play));
                // The shared device state is switched to app playback before playAll is called.
                DeviceStateHolder.getInstance().playTerminal = PlayTerminal.APP_PLAY;
                if (album != null) {
                    presenter.playAll(album.getSource().getSdkType());
                }
                break;
            case 2001:
                presenter.releaseFocus();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_album_collect, R.id.tv_album_play})
    public void onHeaderClick(View view) {
        switch (view.getId()) {
            case R.id.iv_album_collect:
                //收藏/取消收藏
                presenter.toggleCollect();
                break;
            case R.id.tv_album_play:
                // Play needs a loaded album for its source SDK type, so a click before the header
                // arrives is ignored.
                if (album == null) return;
                presenter.playAll(album.getSource().getSdkType());
                break;
            default:
                break;
        }
    }
}

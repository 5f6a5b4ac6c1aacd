/*
 * Shows one album: its cover, name, description and media count above a list of its media, with
 * controls to star the album and to play everything. onLazyInitView gives the presenter the album
 * id from the arguments and fetches, and the presenter answers with showAlbumDetail and
 * setStarState. Taps on the star and play-all rows go back to the presenter through onViewClicked.
 * The list is redrawn when the fragment becomes visible again and when a message with id 4018
 * arrives on the main thread.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.MediaListAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.storage.ImageUtils2;
import com.norvira.robotgameandroid.ui.resource.contract.AlbumContract;
import com.norvira.robotgameandroid.ui.resource.presenter.AlbumPresenterImpl;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceMvpFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumFragment extends BaseResourceMvpFragment<AlbumContract.AlbumPresenter, AlbumContract.AlbumModel> implements AlbumContract.AlbumView {

    @BindView(R.id.iv_album_img)
    ImageView mAlbumImg;
    @BindView(R.id.tv_album_name)
    TextView mAlbumName;
    @BindView(R.id.tv_album_desc)
    TextView mAlbumDesc;
    @BindView(R.id.btn_star)
    ImageView btnStar;
    @BindView(R.id.tv_media_count)
    TextView mMediaCount;
    @BindView(R.id.btn_play_all)
    ImageView btnPlayAll;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_star)
    LinearLayout mLlStar;
    @BindView(R.id.ll_play_all)
    LinearLayout mLlPlayAll;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Backing list handed to the adapter in initViews. showAlbumDetail adds rows through the
     * adapter, not to this field directly.
     */
    List<Media> medias = new ArrayList<>();
    private MediaListAdapter adapter;

    /**
     * The album id is read only in onLazyInitView and handed to the presenter before the first fetch.
     */
    public static AlbumFragment newInstance(String album_id) {

        Bundle args = new Bundle();
        args.putString("album_id", album_id);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        String albumId = getArguments().getString("album_id");
        presenter.setAlbumId(albumId);
        presenter.fetchData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Rebinds the rows with current data each time the fragment becomes visible. adapter is
        // null until initViews has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.res_fragment_album;
    }

    @Override
    public BasePresenter getPresenter() {
        return AlbumPresenterImpl.newInstance();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Loading shows until the presenter's data arrives, and onRetryClick shows it again before
        // refetching.
        showLoading();
        this.toolbarTitle.setText(R.string.res_title_album);
        adapter = new MediaListAdapter(this, medias);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected View getStatusTargetView() {
        return llContent;
    }


    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showLoading();
        presenter.fetchData();
    }

    @Override
    public void showAlbumDetail(AlbumBean albumBean) {
        AlbumInfo albumInfo = albumBean.getAlbumInfo();
        ImageUtils2.displayRoundedCorners(albumInfo.getImgUrl(), mAlbumImg, 5);
        mAlbumDesc.setText(albumInfo.getDescription());
        mAlbumName.setText(albumInfo.getName());
        mMediaCount.setText(albumInfo.getMediaCount());
        // addData appends, so each call adds the album's media after whatever the list already
        // holds.
        adapter.addData(albumBean.getMedias());
    }

    @Override
    public void setStarState(boolean isStar) {
        // This only swaps the icon. Toggling the star goes through presenter.toggleStar.
        if (isStar) {
            btnStar.setBackgroundResource(R.drawable.icon_res_music_star_solid);
        } else {
            btnStar.setBackgroundResource(R.drawable.icon_res_music_star_empty);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // super runs first for every message. Only id 4018 also triggers a full rebind of the
        // media list.
        super.onEventMainThread(msg);
        int what = msg.getMsgId();
        if (4018 == what) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both rows share one handler and are told apart by view id. The generated binding attaches
     * the listeners.
     */
    @OnClick({R.id.ll_star, R.id.ll_play_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_star:
                presenter.toggleStar();
                break;
            case R.id.ll_play_all:
                presenter.playAll();
                break;

        }
    }


}

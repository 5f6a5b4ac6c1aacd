/*
 * Shows the album and track the robot is playing, and sends playback controls to it. After the
 * enter animation, the page fetches the album for the media id stored in AppPreferences, keeps its
 * media list and picks the matching entry as currentMedia. The previous and next buttons, the play
 * list dialog and the play/pause button all act on currentMedia and end in playMedia2, which
 * records the play and then sends a Bluetooth command. Taps do not set the playing state. EventBus
 * messages received while the page is started set it, and they drive isPlaying, the play button
 * and the spinning cover. The star button flips the favourite flag on the server first, then
 * locally.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.message.AppMessage;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.storage.ImageUtils2;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.adapter.resource.PlayListAdapter;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.functions.Consumer;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 正在播放页面
 */
public class PlayingMediaFragment extends BaseCompatFragment implements PlayListAdapter.Host {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.cl_content)
    ConstraintLayout mConstraintLayoutContent;
    @BindView(R.id.iv_round_img)
    ImageView mIvRoundImg;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_media_name)
    TextView mTvMediaName;
    @BindView(R.id.btn_star)
    Button mBtnStar;
    @BindView(R.id.btn_play_pre)
    Button mBtnPlayPre;
    @BindView(R.id.btn_play_pause)
    Button mBtnPlayPause;
    @BindView(R.id.btn_play_next)
    Button mBtnPlayNext;
    @BindView(R.id.btn_play_list)
    Button mBtnPlayList;
    /**
     * A new adapter is created each time the play list dialog is built; the change event refreshes
     * it only while that dialog is visible.
     */
    private PlayListAdapter mediaAdapter;
    private BaseNiceDialog playListDialog;
    /**
     * Starts empty, so previous, next and the list have nothing to act on before the album loads;
     * showAlbum replaces it with the album's own list.
     */
    private RealmList<Media> mediaList = new RealmList<>();
    private AlbumInfo albumInfo;
    /**
     * Null until a media matching the stored id is found; toggleStar, pausePlayback and
     * resumePlayback return early while it is null.
     */
    private Media currentMedia;
    private BleConnector bleCenter;
    private ObjectAnimator rotateAnimator;
    /**
     * Only the play and pause EventBus messages change this; the play/pause button reads it to
     * decide which command to send.
     */
    private boolean isPlaying = false;

    @Override
    public int getLayoutId() {
        return R.layout.resource_fragment_playing_media;
    }

    /**
     * Builds the page with an empty arguments bundle; everything shown comes from AppPreferences
     * and the server.
     */
    public static PlayingMediaFragment initStatusLayout() {
        Bundle args = new Bundle();
        PlayingMediaFragment fragment = new PlayingMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * showContent, showNetworkError, showLoading and showEmpty switch only this content area.
     */
    @Override
    protected View getStatusTargetView() {
        return mConstraintLayoutContent;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The loading state stays until loadAlbum answers or onEnterAnimationEnd switches to the
        // error state.
        showLoading();

        // The connector is fetched once and used for every play command this page sends.
        bleCenter = RobotManager.getConnector();
        //设置页面标题
        mToolbarTitle.setText(R.string.ph_media_name);

        //初始化旋转动画
        rotateAnimator = createRotateAnimator(mIvRoundImg);
    }

    /**
     * A paused spin continues from its current angle, a running one is left alone, and a stopped
     * one starts from zero, so repeated play messages don't restart the spin.
     */
    private void resumeRotation() {
        if(rotateAnimator.isPaused()) {
            rotateAnimator.resume();
        } else if(rotateAnimator.isRunning()) {
            return;
        } else {
            rotateAnimator.start();
        }
    }

    private void pauseRotation() {
        rotateAnimator.pause();
    }

    /**
     * Ends the animation so the cover does not turn while the page is stopped.
     */
    private void cancelRotation() {
        rotateAnimator.cancel();
    }

    /**
     * The album loads only after the enter animation ends. A media id of 0 (nothing played yet)
     * leaves the page in the error state with no request.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        if(AppPreferences.getLastPlayMedia() == 0) {
            LogUtils2.i("PlayingMediaFragment", "onEnterAnimationEnd() 播放内容不属于儿童资源");
            showNetworkError();
        } else {
            loadAlbum();
        }
    }

    /**
     * Opens ScanActivity each time this fragment is created, before its views exist.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ScanActivity.launch(context);
    }

    /**
     * The stored media id is sent as a string. On success, the album is filled in before the
     * loading state gives way to content. On an API error, the empty state is shown and then
     * ErrorHandler's usual handling runs.
     */
    private void loadAlbum() {
        RetrofitHelper.create(ResourceApi.class)
                .getMediaPlayInfo(AppPreferences.getLastPlayMedia() + "")
                .compose(new ResponseTransformer<AlbumBean>())
                .subscribe(new Consumer<AlbumBean>() {
                    @Override
                    public void accept(AlbumBean albumBean) throws Exception {
                        showAlbum(albumBean);
                        showContent();
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        //显示空布局界面
                        showEmpty();
                        super.handleApiException(e);
                    }
                });
    }

    /**
     * If no media in the new list matches the stored id, currentMedia, the track name and the star
     * button keep their previous values.
     */
    private void showAlbum(AlbumBean albumBean) {
        //面向用户的专辑详情
        albumInfo = albumBean.getAlbumInfo();
        //显示专辑封面
        ImageUtils2.displayCircleImage(albumInfo.getImgUrl(), mIvRoundImg, false);
        //把旋转角度置 0
        mIvRoundImg.setRotation(0);

        mediaList.clear();
        mediaList = albumBean.getMedias();

        //设置专辑名称
        mTvAlbumName.setText(albumInfo.getName());
        // The first media whose id equals the stored id becomes currentMedia; for example, stored
        // id 12 against ids 10, 12 and 15 selects the second entry.
        for (Media media: mediaList) {
            if(media.getMediaId() == AppPreferences.getLastPlayMedia()) {
                currentMedia = media;
                showCurrentMedia();
                break;
            }
        }
    }

    /**
     * Requires currentMedia to be non-null; both callers set it just before calling.
     */
    private void showCurrentMedia() {
        //设置当前资源名称（界面右上角与资源名称显示处）
        mTvMediaName.setText(currentMedia.getName());
        mToolbarTitle.setText(currentMedia.getName());
        updateStarButton();
    }

    /**
     * Reflects only the local isStar flag, which toggleStar flips after the server accepts the
     * change.
     */
    private void updateStarButton() {
        //设置收藏按钮状态
        if(currentMedia.isStar()) {
            //选中的五角星颜色
            mBtnStar.setBackgroundResource(R.drawable.res_btn_star_solid);
        } else {
            mBtnStar.setBackgroundResource(R.drawable.res_btn_star_empty);
        }
    }

    @OnClick({
            R.id.btn_star,
            R.id.btn_play_pre,
            R.id.btn_play_pause,
            R.id.btn_play_next,
            R.id.btn_play_list,
            R.id.fl_toolbar_left_button})
    public void onViewClicked(View view) {
        // For play/pause, a tap while playing sends PAUSE and otherwise CONTINUE; isPlaying itself
        // changes only when the matching event arrives.
        switch (view.getId()) {
            case R.id.btn_star: //点击收藏、取消收藏
                toggleStar();
                break;
            case R.id.btn_play_pre: //点击上一首
                playPrevious();
                break;
            case R.id.btn_play_pause:   //点击播放暂停
                if(isPlaying) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                break;
            case R.id.btn_play_next:    //点击下一首
                playNext();
                break;
            case R.id.btn_play_list:    //点击显示列表
                showPlayList();
                break;
            case R.id.fl_toolbar_left_button:
                this.pop();
                break;
        }
    }

    /**
     * 实例化一个圆形图片旋转函数
     * @param roundImage 需要旋转的图片
     * @return 旋转动画
     */
    private ObjectAnimator createRotateAnimator(ImageView roundImage) {
        //设置旋转 360 度
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(roundImage, View.ROTATION, 0f, 360f);
        //循环次数
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //动画时长
        rotateAnimator.setDuration(20000);
        //匀速
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // One full turn every 20 seconds at constant speed, repeating until paused or cancelled;
        // it is not started here.
        return rotateAnimator;
    }

    /**
     * Returns null until a media matching the playing media id has been found.
     */
    public Media getCurrentMedia() {
        return currentMedia;
    }

    /**
     * 以 BaseNiceDialog实现对话框的显示与数据填充
     * 以 convertListener设置对话框
     */
    private void showPlayList() {
        // The dialog and its adapter are rebuilt on every tap and show the mediaList of that
        // moment.
        playListDialog = NiceDialog.init()
                //设置布局
                .setLayoutId(R.layout.res_dialog_play_list)
                //设置监听器
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        //recyclerview 的初始化显示
                        RecyclerView recyclerview = holder.getView(R.id.rv_media_playing_list);
                        recyclerview.setLayoutManager(new LinearLayoutManager(context));
                        // The adapter receives this fragment as its Host together with the current
                        // list.
                        mediaAdapter = new PlayListAdapter(PlayingMediaFragment.this,mediaList);
                        recyclerview.setAdapter(mediaAdapter);

                        View emptyView = LayoutInflater.from(context).inflate(R.layout.res_empty_media_list,null);
                        mediaAdapter.setEmptyView(emptyView);

                        //设置列表点击事件
                        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Tapping a row sets currentMedia and sends CONTINUE for it; the
                                // dialog stays open.
                                Media playing = (Media) adapter.getItem(position);
                                currentMedia = playing;
                                resumePlayback();
                            }
                        });

                        // albumInfo is null until an album has loaded, in which case the count
                        // text is left unset.
                        if(albumInfo != null) {
                            //显示节目的总数量
                            holder.setText(R.id.tv_media_count, getString(R.string.text_sum) + albumInfo.getMediaCount());
                        }

                        //列表中底部的关闭按钮
                        holder.getView(R.id.tv_dismiss_list).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                //绘制遮罩的透明度
                .setDimAmount(0f)
                //设置边距
                .setMargin(0)
                //设置对话框宽度
                .setWidth(400)
                //是否可以点击外部取消
                .setOutCancel(false)
                //在底部显示
                .setShowBottom(true);
        playListDialog.show(getFragmentManager());
    }

    /**
     * 向远端发送上一首播放请求
     */
    private void playPrevious() {
        // Example: at index 0 the result is -1, so the first-item toast shows and nothing is sent;
        // index 3 moves to index 2. With no currentMedia, indexOf gives -1, the result is -2 and
        // the toast shows as well.
        int currentIndex = indexOfCurrentMedia() - 1;
        if(currentIndex < 0) {
            ToastUtils.show(getString(R.string.res_text_current_is_first_media));
            return;
        }
        currentMedia = mediaList.get(currentIndex);
        resumePlayback();
    }

    /**
     * 向远端发送下一首播放请求
     */
    private void playNext() {
        // With 5 items, index 4 gives 5, which is not below the size, so the last-item toast
        // shows. With no currentMedia, indexOf gives -1, the next index is 0 and the first item
        // plays; an empty list shows the toast.
        int currentIndex = indexOfCurrentMedia() + 1;
        if(currentIndex >= mediaList.size()) {
            ToastUtils.show(getString(R.string.res_text_current_is_last_media));
            return;
        }
        currentMedia = mediaList.get(currentIndex);
        resumePlayback();
    }

    private int indexOfCurrentMedia() {
        return mediaList.indexOf(currentMedia);
    }

    /**
     * 向远端发送收藏、取消收藏的请求
     */
    private void toggleStar() {
        if(currentMedia == null) {
            return;
        }
        // A starred media is sent as "delete" and an unstarred one as "add".
        String action;
        if(currentMedia.isStar()) {
            action = "delete";
        } else {
            action = "add";
        }
        RetrofitHelper.create(ResourceApi.class)
                .updateFavoriteMedia(currentMedia.getAlbumId() + "", currentMedia.getMediaId() + "", action)
                .compose(new ResponseTransformer<>())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The local flag flips only after the server accepts, so a failed request
                        // leaves the button unchanged; the toast then reports the new state.
                        currentMedia.setStar(!currentMedia.isStar());
                        if(currentMedia.isStar()) {
                            ToastUtils.show(getString(R.string.text_media_star_success));
                        } else {
                            ToastUtils.show(getString(R.string.text_cancel_star_success));
                        }
                        updateStarButton();
                    }
                }, new ErrorHandler());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so play, pause and change messages sent
        // while the page is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelRotation();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Message ids other than the three handled below are ignored.
        switch (msg.getMsgId()) {
            //开始播放
            case 4019:
                isPlaying = true;
                updatePlayPauseButton();
                break;
            //暂停播放
            case 4020:
                isPlaying = false;

                updatePlayPauseButton();
                break;
            //当前播放的节目变化时
            case 4018:
                // Looks up the newly stored media id in the loaded list; if it is not there,
                // loadAlbum fetches the album for the new id.
                boolean isFind = false;
                for (Media media: mediaList) {
                    if(media.getMediaId() == AppPreferences.getLastPlayMedia()) {
                        currentMedia = media;
                        showCurrentMedia();
                        isFind = true;
                        break;
                    }
                }
                // An open play list is redrawn so its rows reflect the change.
                if(playListDialog != null && playListDialog.isVisible()) {
                    mediaAdapter.notifyDataSetChanged();
                }
                if(!isFind) {
                    loadAlbum();
                }
                break;
        }
    }

    /**
     * The cover follows isPlaying: playing starts or continues the spin, and pausing holds the
     * cover at its current angle.
     */
    private void updatePlayPauseButton() {
        //显示最新的播放暂停状态
        if(isPlaying) {
            resumeRotation();
            mBtnPlayPause.setBackgroundResource(R.drawable.res_btn_pause_normal);
        } else {
            pauseRotation();
            mBtnPlayPause.setBackgroundResource(R.drawable.res_btn_play_normal);
        }
    }

    /**
     * 向远端发送暂停播放的请求
     */
    private void pausePlayback() {
        if(currentMedia == null) {
            return;
        }
        playMedia2(currentMedia, AppMessage.PlayParams.Action.PAUSE);
    }

    /**
     * 向远端发送继续播放的请求
     */
    private void resumePlayback() {
        if(currentMedia == null) {
            return;
        }
        playMedia2(currentMedia, AppMessage.PlayParams.Action.CONTINUE);
    }


    /**
     * 向远端发送播放控制请求
     * @param media 媒体信息
     * @param action 继续、暂停
     */
    private void playMedia2(final Media media, final AppMessage.PlayParams.Action action) {
        // The play is first recorded with the server, and the Bluetooth command is built and sent
        // only when that request succeeds. If recording fails, the robot receives no command. The
        // command carries the album id, media id, action and name.
        LogUtils2.d("PlayingMediaFragment", "playMedia() == " + media.toString());

        // An explicit base address is passed here instead of the one-argument create used by
        // loadAlbum and toggleStar.
        RetrofitHelper.create(ResourceApi.class, "http://service-v2.example/alga/api/event/")
                .recordMediaPlay(media.getAlbumId() + "", media.getMediaId() + "")
                .compose(new ResponseTransformer<Object>())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String appCommand = CommandBuilder.getInstance().buildPlay(
                                media.getAlbumId()
                                , media.getMediaId()
                                , action
                                , media.getName(),true);
                        bleCenter.sendCommand(appCommand);
                    }
                }, new ErrorHandler());
    }

}

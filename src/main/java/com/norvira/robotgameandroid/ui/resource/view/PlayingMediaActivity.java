/*
 * Shows the now-playing screen for one media item inside an album and sends play, pause, previous
 * and next either to the phone's local player or to a connected robot, depending on the shared
 * playTerminal value in MyApplication's app state. initView reads the media id from the intent,
 * loads the album over the network, binds the cover art and media list, and may start playback;
 * onNewIntent reloads only when a different id arrives. Playback changes come back as EventBus
 * messages handled in onEventMainThread, which update mPlaying, the play/pause icon and the
 * spinning cover animator. A static ReportHandler polls every two seconds after an initial delay
 * and sends an analytics event once enough playing time has built up. startPlayback records the
 * play on the event server first and only then hands off to the phone or robot path.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.message.AppMessage.PlayParams.Action;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.PlayListAdapter;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.bean.resource.entity.MediaDataResource;
import com.norvira.robotgameandroid.bean.resource.entity.MediaReport;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.helper.MusicManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ParamsBuilder;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;
import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正在播放 页面，具体使用见 {@link #start(int resourceId, boolean popToResource)}
 *
 * <p>上一曲、下一曲、开始、暂停之后，需要根据当前选定的播放终端决定是使用手机还是机器人播放
 */
public class PlayingMediaActivity extends BaseCompatActivity implements PlayListAdapter.Host {

    private final static String TAG = "PlayingMediaActivity";

    @BindView(R.id.iv_round_img)
    ImageView mIvRoundImg;

    @BindView(R.id.tv_media_name)
    TextView mTvMediaName;

    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;

    @BindView(R.id.btn_play_list)
    Button mBtnPlayList;

    @BindView(R.id.btn_play_pre)
    Button mBtnPlayPre;

    @BindView(R.id.btn_play_pause)
    ImageView mBtnPlayPause;

    @BindView(R.id.btn_play_next)
    Button mBtnPlayNext;

    @BindView(R.id.constraint_layout_content)
    FrameLayout mConstraintLayoutContent;
    @BindView(R.id.ll_phone_play)
    LinearLayout mLlPhonePlay;
    @BindView(R.id.divider_robot)
    View mDividerRobot;
    @BindView(R.id.tv_robot_play)
    TextView mTvRobotPlay;
    @BindView(R.id.ll_robot_play)
    LinearLayout mLlRobotPlay;
    @BindView(R.id.btn_star)
    Button mBtnStar;

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;

    @BindView(R.id.divider_phone)
    View mDividerPhone;
    @BindView(R.id.tv_phone_play)
    TextView mTvPhonePlay;
    /**
     * Null until the play list is first shown; setCurrentMedia checks it before refreshing the
     * adapter.
     */
    private BaseNiceDialog mPlayListDialog;
    /**
     * Built again each time the dialog view is converted, and holds the mMediaList instance
     * current at that moment.
     */
    private PlayListAdapter mPlayListAdapter;
    /**
     * Replaced by the album's list in bindAlbum; getCurrentIndex, playPrevious and playNext look
     * up mCurrentMedia in this list to find neighbours.
     */
    private RealmList<Media> mMediaList = new RealmList<>();
    /**
     * 播放旋转动画
     */
    private ObjectAnimator mRotateAnimator;
    /**
     * Id of the media to show; -1 from the intent means none was given. setCurrentMedia keeps it
     * equal to mCurrentMedia's id, and several events store it as the last played media.
     */
    private int mMediaID;
    /**
     * 当前播放的媒体
     */
    private Media mCurrentMedia;
    /**
     * 标识播放状态，是否正在播放
     */
    private boolean mPlaying = false;
    /**
     * 为 true 时关闭页面后跳转到 {@link MainActivity}，
     * 在收到 {@link #onNewIntent(Intent)} 时会更新这个标识
     */
    private boolean mPopToResource;
    /**
     * Elapsed-realtime timestamps in milliseconds. Event 4018 syncs the robot's media only when
     * more than 2000 ms separate them; mStartTime is set in initView when a robot is connected and
     * again on event 2001.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Phone report state: it takes the media id on event 7001 and is marked reported once the
     * local player reaches 30 seconds.
     */
    private MediaReport mAppReport = new MediaReport();
    private AlbumInfo mAlbumInfo;
    /**
     * Robot report state: its progress grows by 2 on each event 4019 and it is marked reported
     * once that total exceeds 30.
     */
    private MediaReport mRobotReport = new MediaReport();
    /**
     * Posts message 9527 to itself to drive progress reporting; onDestroy clears its queue.
     */
    private Handler mHandler = new ReportHandler(this);

    /**
     * 开始播放Media页面
     *
     * @param resourceId    资源 Id
     * @param popToResource 关闭页面时是否跳转到 MainActivity
     */
    public static void start(int resourceId, boolean popToResource) {
        // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity
        // from outside an activity context.
        Intent intent = new Intent(MyApplication.getContext(), PlayingMediaActivity.class);
        intent.putExtra("MEDIA_ID", resourceId);
        intent.putExtra("POP_TO_RESOURCE", popToResource);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.resource_fragment_playing_media;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 接收播放相关的事件，见 onEventMainThread(EventMsg)
        EventBus.getDefault().register(this);

        // -1 marks a missing extra; the branch below then falls back to the stored last-played
        // media and loads without auto-play.
        mMediaID = getIntent().getIntExtra("MEDIA_ID", -1);
        mPopToResource = getIntent().getBooleanExtra("POP_TO_RESOURCE", false);
        // mStartTime is only set here when a robot is already connected, so a 4018 event within
        // two seconds of opening is only logged.
        if (RobotManager.getInstance().isConnected()) {
            mStartTime = SystemClock.elapsedRealtime();
        }
        /*
          根据播放终端，更新 标签状态，即手机|机器人
         */
        updateTerminalTabs();
        if (mMediaID < 0) {
            mMediaID = AppPreferences.getLastPlayMedia();
            //未指定媒体，加载上次播放的媒体，不自动播放
            loadAlbum(false);
        } else {
            //指定了媒体，加载完成后开始播放
            loadAlbum(true);
        }
        //创建封面旋转动画
        mRotateAnimator = createRotateAnimator(mIvRoundImg);
        /*
         * 定时检查播放进度，播放超过 30S 即为一次有效播放，会上报统计
         */
        mHandler.sendEmptyMessageDelayed(9527, 29 * 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.i(TAG, "onNewIntent()");
        int mediaID = intent.getIntExtra("MEDIA_ID", -1);
        mPopToResource = intent.getBooleanExtra("POP_TO_RESOURCE", false);
        // Only a positive id that differs from the current one triggers a reload; a missing extra
        // (-1) or the same id only updates mPopToResource and leaves playback alone.
        if (mediaID > 0 && mediaID != mMediaID) {
            mMediaID = mediaID;
            loadAlbum(true);
        }
    }

    @Override
    protected View getContentView() {
        return mConstraintLayoutContent;
    }

    /**
     * Resumes a paused rotation from its current angle, starts a stopped one, and leaves a running
     * one alone so the cover does not jump back to its first frame.
     */
    private void resumeProgress() {
        if (mRotateAnimator.isPaused()) {
            mRotateAnimator.resume();
        } else {
            if (mRotateAnimator.isRunning()) {
                return;
            }
            mRotateAnimator.start();
        }
    }

    /**
     * Only pauses the cover rotation, keeping its angle so resumeProgress can continue from there;
     * updatePlayState calls it for the not-playing state.
     */
    private void createLoadingView() {
        mRotateAnimator.pause();
    }

    /**
     * Cancelling instead of pausing means isPaused is false afterwards, so the next resumeProgress
     * calls start and the rotation begins again from 0 degrees.
     */
    private void cancelProgress() {
        mRotateAnimator.cancel();
    }

    /**
     * 加载专辑中的媒体资源
     *
     * @param replay 加载完成后是否开始播放
     */
    private void loadAlbum(boolean replay) {
        // The request is tied to this activity's lifecycle through AutoDispose, so its callbacks
        // are disposed at the matching lifecycle end event.
        RetrofitHelper.create3(ResourceApi.class)
                .getMediaPlayInfo("" + mMediaID)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<AlbumBean>() {
                    @Override
                    public void accept(AlbumBean albumBean) throws Exception {
                        // On success the content view replaces any error view before binding, and
                        // playback starts only when replay is true.
                        showContent();
                        bindAlbum(albumBean);
                        if (replay) {
                            startPlayback();
                        }
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        // API errors show the network error view; onRetry then reloads with replay
                        // set to true.
                        showNetworkError();
                        super.handleApiException(e);
                    }
                });
    }

    /**
     * 绑定媒体专辑数据，并更新当前媒体
     *
     * @param albumBean album 详情
     */
    private void bindAlbum(AlbumBean albumBean) {
        // Cover loading is asynchronous, so the rest of this method, including the list and name
        // binding, runs before the bitmap arrives.
        mAlbumInfo = albumBean.getAlbumInfo();
        ImageLoader2.with(context)
                .asBitmap()
                .load(mAlbumInfo.getImgUrl())
                .apply(
                        new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Works on a mutable ARGB_8888 copy of the delivered bitmap; both the
                        // round cover and the blurred background are derived from that copy.
                        Bitmap copy = resource.copy(Bitmap.Config.ARGB_8888, true);
                        //  设置封面图片，正圆
                        Bitmap roundImg = ImageUtils.toRound(copy);
                        mIvRoundImg.setImageDrawable(new BitmapDrawable(
                                getResources(),
                                roundImg
                        ));
                        // 背景的高斯模糊
                        Bitmap blurImg = ImageUtils.fastBlur(copy, 0.5f, 8, false);
                        mConstraintLayoutContent.setBackground((new BitmapDrawable(
                                getResources(),
                                blurImg
                        )));
                    }
                });
        // Resets the cover angle for the new album; the animator itself is not started or stopped
        // here.
        mIvRoundImg.setRotation(0);
        //专辑媒体列表
        mMediaList.clear();
        mMediaList = albumBean.getMedias();
        mTvAlbumName.setText(mAlbumInfo.getName());
        //将当前媒体更新进去
        for (Media media : mMediaList) {
            if (media.getMediaId() == mMediaID) {
                setCurrentMedia(media);
                break;
            }
        }
    }

    /**
     * 更新媒体名称
     */
    private void showMediaName() {
        // Needs a non-null mCurrentMedia; its only caller is setCurrentMedia, which has just set
        // it.
        mTvMediaName.setText(mCurrentMedia.getName());
        updateStarButton();
    }

    /**
     * 根据当前媒体的收藏状态更新收藏按键
     */
    private void updateStarButton() {
        if (mCurrentMedia.isStar()) {
            mBtnStar.setBackgroundResource(R.drawable.icon_res_music_star_solid);
        } else {
            mBtnStar.setBackgroundResource(R.drawable.icon_res_music_star_empty);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadAlbum(true);
    }

    @OnClick({R.id.ll_phone_play, R.id.ll_robot_play, R.id.btn_star,
            R.id.btn_play_list, R.id.btn_play_pre, R.id.btn_play_pause,
            R.id.btn_play_next, R.id.fl_toolbar_left_button})
    public void onViewClicked(View view) {
        // Play/pause branches on mPlaying, which these calls never set; the icon changes only when
        // the player or robot reports back through onEventMainThread.
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                finish();
                break;

            case R.id.ll_phone_play:
                switchTerminal(PlayTerminal.APP_PLAY);
                break;
            case R.id.ll_robot_play:
                switchTerminal(PlayTerminal.ROBOT_PLAY);
                break;
            case R.id.btn_star:
                toggleStar();
                break;
            case R.id.btn_play_list:
                showPlayListDialog();
                break;
            case R.id.btn_play_pre:
                playPrevious();
                break;
            case R.id.btn_play_pause:
                if (mPlaying) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.btn_play_next:
                playNext();
                break;
            default:
                break;
        }
    }

    /**
     * Pauses on the old terminal before changing the shared playTerminal, then starts on the new
     * one. The order matters because pausePlayback and startPlayback both read playTerminal to
     * pick their target. Example: phone to robot pauses MusicManager, then records the play and
     * sends CONTINUE to the robot.
     */
    private void switchTerminal(PlayTerminal playTerminal) {
        if (MyApplication.getAppState().playTerminal == playTerminal) {
            return;
        }
        //重置状态
        pausePlayback();
        MyApplication.getAppState().playTerminal = playTerminal;
        startPlayback();
        //更新状态标签
        updateTerminalTabs();
    }

    /**
     * The active terminal's divider and label get colorPrimary and the other pair gets white; any
     * value other than ROBOT_PLAY is drawn as the phone tab.
     */
    private void updateTerminalTabs() {
        mDividerRobot.setBackgroundColor(
                MyApplication.getAppState().playTerminal == PlayTerminal.ROBOT_PLAY ?
                        getResources().getColor(R.color.colorPrimary) :
                        getResources().getColor(R.color.white)
        );
        mDividerPhone.setBackgroundColor(
                MyApplication.getAppState().playTerminal == PlayTerminal.ROBOT_PLAY ?
                        getResources().getColor(R.color.white) :
                        getResources().getColor(R.color.colorPrimary)
        );
        mTvRobotPlay.setTextColor(
                MyApplication.getAppState().playTerminal == PlayTerminal.ROBOT_PLAY ?
                        getResources().getColor(R.color.colorPrimary) :
                        getResources().getColor(R.color.white)
        );
        mTvPhonePlay.setTextColor(
                MyApplication.getAppState().playTerminal == PlayTerminal.ROBOT_PLAY ?
                        getResources().getColor(R.color.white) :
                        getResources().getColor(R.color.colorPrimary)
        );
    }

    /**
     * One full 0 to 360 degree turn every 20 seconds, repeating without end (repeat count -1),
     * with linear timing so the speed stays constant.
     */
    private ObjectAnimator createRotateAnimator(ImageView imageView) {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0, 360);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setDuration(20 * 1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        return rotateAnimator;
    }

    /**
     * Returns null until an album load or a list selection has set a current media.
     */
    public Media getCurrentMedia() {
        return mCurrentMedia;
    }

    /**
     * 显示播放列表对话框
     */
    private void showPlayListDialog() {
        // A new dialog and a new adapter are built on every call, bound to whatever mMediaList
        // holds at that moment.
        mPlayListDialog = NiceDialog.init()
                .setLayoutId(R.layout.res_dialog_play_list)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(com.othershe.nicedialog.ViewHolder holder, BaseNiceDialog dialog) {
                        RecyclerView playListRecyclerView = (RecyclerView) holder.getView(R.id.rv_media_playing_list);
                        playListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        mPlayListAdapter = new PlayListAdapter(PlayingMediaActivity.this, mMediaList);
                        playListRecyclerView.setAdapter(mPlayListAdapter);
                        /*
                         media 列表空布局
                         */
                        View emptyView = LayoutInflater.from(context).inflate(R.layout.res_empty_media_list, null);
                        mPlayListAdapter.setEmptyView(emptyView);
                        mPlayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tap makes the item current and plays it at once; the dialog
                                // stays open and setCurrentMedia refreshes the list because the
                                // dialog is visible.
                                Media item = (Media) adapter.getItem(position);
                                setCurrentMedia(item);
                                startPlayback();
                            }
                        });
                        // When album info has not loaded yet the count text is left as laid out.
                        if (mAlbumInfo != null) {
                            holder.setText(R.id.tv_media_count, getString(R.string.text_sum) + mAlbumInfo.getMediaCount());
                        }
                        holder.getView(R.id.tv_dismiss_list)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                })
                .setDimAmount(0.0F)
                .setMargin(0)
                .setHeight(400)
                .setOutCancel(false)
                .setShowBottom(true);
        mPlayListDialog.show(getSupportFragmentManager());
    }

    /**
     * 播放上一曲
     */
    private void playPrevious() {
        // getCurrentIndex gives -1 when the current media is missing from the list, so index
        // becomes -2 and the first-item toast shows; at index 0 it becomes -1 with the same
        // result.
        int index = getCurrentIndex() - 1;
        if (index < 0) {
            //提示当前已经是第一条
            ToastUtils.show(getString(R.string.res_text_current_is_first_media));
            return;
        }
        Media media = mMediaList.get(index);
        setCurrentMedia(media);
        startPlayback();
    }

    /**
     * 播放下一曲
     */
    private void playNext() {
        // Example: with 5 items and the current one at index 4, index is 5, above size - 1 = 4, so
        // the last-item toast shows. When the current media is missing from the list, -1 + 1 = 0
        // and the first item plays.
        int index = getCurrentIndex() + 1;
        if (index > mMediaList.size() - 1) {
            //提示当前已经是最后一条
            ToastUtils.show(getString(R.string.res_text_current_is_last_media));
            //更新播放状态游标，显示为 '播放' 状态
            if (MyApplication.getAppState().playTerminal == PlayTerminal.APP_PLAY) {
                // On the phone terminal the icon is switched back to play here; on the robot
                // terminal it is left to the robot's own events.
                mPlaying = false;
                updatePlayState();
            }
            return;
        }
        Media media = mMediaList.get(index);
        setCurrentMedia(media);
        startPlayback();
    }

    /**
     * 返回当前播放的索引值
     *
     * @return 当前播放媒体在列表中的索引，如果当前媒体不属于该资源，返回 -1
     */
    private int getCurrentIndex() {
        // Uses indexOf, so the result depends on how Media compares against the elements of
        // mMediaList.
        return mMediaList.indexOf(mCurrentMedia);
    }

    /**
     * 切换当前媒体的收藏状态，接口调用成功之后更新收藏按键
     */
    private void toggleStar() {
        // Sends delete or add based on the current flag and flips the local flag only after the
        // server call succeeds; on failure the button stays as it was.
        if (mCurrentMedia != null) {
            String operate = mCurrentMedia.isStar() ? "delete" : "add";
            RetrofitHelper.create3(ResourceApi.class)
                    .updateFavoriteMedia("" + mCurrentMedia.getAlbumId(), "" + mCurrentMedia.getMediaId(), operate)
                    .compose(new ResponseTransformer<>())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Flips the flag, then shows the toast for the new state; for example
                            // false becomes true and the star-success text appears.
                            mCurrentMedia.setStar(!mCurrentMedia.isStar());
                            if (mCurrentMedia.isStar()) {
                                ToastUtils.show(getString(R.string.text_media_star_success));
                            } else {
                                ToastUtils.show(getString(R.string.text_cancel_star_success));
                            }
                            updateStarButton();

                        }
                    }, new ErrorHandler());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending 9527 messages so reporting stops once the screen is gone, then
        // releases the player and stops EventBus delivery.
        mHandler.removeCallbacksAndMessages(null);
        MusicManager.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling means the cover starts again from 0 degrees on the next play-state update
        // instead of resuming.
        cancelProgress();
    }

    @Override
    public void finish() {
        // Every call to finish, including the toolbar back button, first opens MainActivity when
        // mPopToResource is set and passes the flag on.
        if (mPopToResource) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("POP_TO_RESOURCE", true);
            startActivity(mainIntent);
        }
        super.finish();
    }


    /**
     * Delivered on the main thread, so the cases below can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        switch (msg.getMsgId()) {
            // Ignored on the phone terminal; otherwise it resets mStartTime, which opens a new
            // two-second window for event 4018, and starts playback.
            case 2001:
                if (MyApplication.getAppState().playTerminal == PlayTerminal.APP_PLAY) {
                    return;
                }
                mStartTime = SystemClock.elapsedRealtime();
                startPlayback();
                break;
            case 2002:
                // Only on the robot terminal does this reset the icon to the play state.
                if (MyApplication.getAppState().playTerminal == PlayTerminal.ROBOT_PLAY) {
                    mPlaying = false;
                    updatePlayState();
                }
                break;
            //机器人回传当前播放的报文信息
            case 4018:
                // Robot media updates arriving within 2 s of mStartTime are dropped. Example:
                // start at 10000 ms and the event at 11500 ms gives 1500, so it is only logged.
                mEndTime = SystemClock.elapsedRealtime();
                if (mEndTime - mStartTime > 2 * 1000) {
                    syncRobotMedia();
                } else {
                    LogUtils2.i(TAG, "onEventMainThread() mEndTime - mStartTime = " + (mEndTime - mStartTime));
                }
                break;
            case 4019:
                if (MyApplication.getAppState().playTerminal == PlayTerminal.APP_PLAY) {
                    return;
                }
                // 机器人每次回传累计 2s 播放进度
                mRobotReport.setMediaID(Integer.valueOf(msg.getBody()));
                // Each event adds 2, so 16 events give 32, which passes the greater-than-30 check
                // in reportRobotProgress.
                mRobotReport.setProgress(mRobotReport.getProgress() + 2);
                LogUtils2.d(TAG, "onEventMainThread() EventMsg.PLAYING_MEDIA_ON_ROBOT event = " + msg.getBody() + ",mediaID = " + mMediaID);
                if (mMediaID != AppPreferences.getLastPlayMedia()) {
                    mPlaying = false;
                }
                mPlaying = true;
                updatePlayState();
                break;
            case 4020:
                //当前终端是手机时不处理
                if (MyApplication.getAppState().playTerminal == PlayTerminal.APP_PLAY) {
                    return;
                }
                // Stores the current id as last played; syncRobotMedia later matches album items
                // against this stored value.
                AppPreferences.setLastPlayMedia(mMediaID);
                LogUtils2.d(TAG, "onEventMainThread() PAUSE_MEDIA_ON_ROBOT event = " + msg.getBody() + ",mediaID = " + mMediaID);
                mPlaying = false;
                updatePlayState();
                break;

            case 7001:
                //单纯显示标记
                LogUtils2.d(TAG, "onEventMainThread() 本地播放 music " + mCurrentMedia.getName());
                // Marks phone playback as started and ties mAppReport to the media now playing;
                // mCurrentMedia must be set by this point.
                mPlaying = true;
                mAppReport.setMediaID(mCurrentMedia.getMediaId());
                AppPreferences.setLastPlayMedia(mMediaID);
                updatePlayState();
                break;
            // 切换到手机播放
            case 7002:
                ToastUtils.show(getString(R.string.switch_to_app_play));
                // Sets the terminal to phone without a separate pause step; playOnPhone then sends
                // PAUSE to the robot if it is still connected.
                MyApplication.getAppState().playTerminal = PlayTerminal.APP_PLAY;
                updateTerminalTabs();
                startPlayback();

                break;
            case 7003:
                // At the end of the list playNext shows a toast and, on the phone terminal, resets
                // the icon.
                playNext();
                break;
            case 7004:
                // Stores the current id as last played and shows the play icon again.
                AppPreferences.setLastPlayMedia(mMediaID);
                mPlaying = false;
                updatePlayState();
                break;
            default:
                break;
        }
    }

    /**
     * 播放 本地的 Media
     * 1. 机器人已连接时，先暂停机器人的播放
     * 2. 请求 URL 地址
     * 3. 播放
     */
    private void playOnPhone() {
        //这里需要将当前连接的 ROBOT 终端暂停播放
        if (RobotManager.getInstance().isConnected()) {
            sendPlayCommand(mCurrentMedia, Action.PAUSE);
        }

        // The stream URL is fetched fresh for each play and handed to MusicManager; mPlaying is
        // not changed here but by later events.
        RetrofitHelper.create3(ResourceApi.class)
                .getPlayAddress("" + mCurrentMedia.getMediaId())
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<MediaDataResource>() {
                    @Override
                    public void accept(MediaDataResource mediaDataResource) throws Exception {
                        MusicManager.getInstance().play(mediaDataResource.getPlayUrl());
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException ex) {
                        super.handleApiException(ex);
                    }
                });
    }

    /**
     * 同步下 机器人 当前播放的媒体
     * 1. 在当前专辑中时，设置为当前媒体
     * 2. 不在当前专辑中时，重新加载专辑
     */
    private void syncRobotMedia() {
        // Does nothing before an album has loaded. Otherwise the stored last-played id picks the
        // matching item, or, when it is outside this album, becomes mMediaID and the album is
        // reloaded without auto-play.
        if (mMediaList.size() <= 0) {
            return;
        }
        boolean isInMediaList = false;
        for (Media media : mMediaList) {
            if (media.getMediaId() == AppPreferences.getLastPlayMedia()) {
                setCurrentMedia(media);
                isInMediaList = true;
                break;
            }
        }
        if (!isInMediaList) {
            LogUtils2.d(TAG, "onMediaChangedUpdateUI() 不在当前专辑 mMediaID = " + mMediaID + ",Cache.getLastPlayMedia() = " + AppPreferences.getLastPlayMedia());
            mMediaID = AppPreferences.getLastPlayMedia();
            //重新加载一次资源
            loadAlbum(false);
        } else {
            LogUtils2.d(TAG, "onMediaChangedUpdateUI() 在当前专辑 mMediaID = " + mMediaID + ",Cache.getLastPlayMedia() = " + AppPreferences.getLastPlayMedia());
        }
    }

    /**
     * Changes the current media and keeps mMediaID equal to its id, refreshes name and star, and
     * refreshes the play list only while the dialog is visible. media must be non-null.
     */
    private void setCurrentMedia(Media media) {
        mCurrentMedia = media;
        mMediaID = mCurrentMedia.getMediaId();
        showMediaName();
        if (mPlayListDialog != null && mPlayListDialog.isVisible()) {
            mPlayListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据 {@link #mPlaying} 更新为对应的播放状态，
     * 同时更新 <code>mBtnPlayPause</code> 播放或者暂停，
     */
    private void updatePlayState() {
        // true resumes the rotation and shows the pause icon; false pauses the rotation and shows
        // the play icon.
        if (mPlaying) {
            resumeProgress();
            mBtnPlayPause.setImageResource(R.drawable.icon_res_music_pause);
        } else {
            createLoadingView();
            mBtnPlayPause.setImageResource(R.drawable.icon_res_music_play);
        }
    }

    /**
     * Does not change mPlaying; the icon follows later events. On the robot terminal with no
     * connection nothing is sent.
     */
    private void pausePlayback() {
        if (mCurrentMedia == null) {
            return;
        }
        if (MyApplication.getAppState().playTerminal == PlayTerminal.APP_PLAY) {
            MusicManager.getInstance().pause();
        } else {
            if (RobotManager.getInstance().isConnected()) {
                sendPlayCommand(mCurrentMedia, Action.PAUSE);
            }
        }
    }

    /**
     * The play is recorded on the event server first and playback begins only in the success
     * callback, so if that call fails nothing plays.
     */
    private void startPlayback() {
        if (mCurrentMedia == null) {
            return;
        }
        LogUtils2.d(TAG, "playMedia() == " + mCurrentMedia.toString());
        RetrofitHelper.create2(ResourceApi.class, ServerUrls.getInstance().getEventUrl())
                .recordMediaPlay("" + mCurrentMedia.getAlbumId(), "" + mCurrentMedia.getMediaId())
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // playTerminal is read when the response arrives, not when the request was
                        // made.
                        if (MyApplication.getAppState().playTerminal == PlayTerminal.APP_PLAY) {
                            playOnPhone();
                        } else {
                            continuePlayback();
                        }
                    }
                }, new ErrorHandler());
    }

    private void continuePlayback() {
        // Without a robot connection, opens ScanActivity with PLAY_RESOURCE set instead of
        // playing.
        if (RobotManager.getInstance().isConnected()) {
            sendPlayCommand(mCurrentMedia, Action.CONTINUE);
        } else {
            //跳去连接机器人界面
            Intent intent = new Intent(MyApplication.getContext(), ScanActivity.class);
            intent.putExtra("PLAY_RESOURCE", true);
            startActivity(intent);
        }
    }

    private void sendPlayCommand(Media media, Action action) {
        // Builds the play command from album id, media id, action and name, with the final
        // argument true, and sends it through RobotManager.
        String playMediaJson = CommandBuilder.getInstance()
                .buildPlay(media.getAlbumId(), media.getMediaId(), action, media.getName(), true);
        RobotManager.getInstance().sendMessage(playMediaJson);
    }

    public enum PlayTerminal {
        /**
         * 播放终端：机器人或手机
         */
        ROBOT_PLAY, APP_PLAY
    }

    /**
     * 静态类 上报媒体播放进度
     */
    private static class ReportHandler extends Handler {
        /**
         * A weak reference, so the queued messages do not keep the activity reachable through the
         * handler.
         */
        private final WeakReference<PlayingMediaActivity> activityRef;

        public ReportHandler(PlayingMediaActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // After the first 29 s delay from initView, each handled 9527 posts itself again 2 s
            // later until onDestroy clears the queue; other message ids are ignored.
            if (message.what == 9527) {
                if (MyApplication.getAppState().playTerminal == PlayTerminal.APP_PLAY) {
                    reportAppProgress();
                } else if (MyApplication.getAppState().playTerminal == PlayTerminal.ROBOT_PLAY) {
                    reportRobotProgress();
                }
                sendEmptyMessageDelayed(9527, 2 * 1000);
            }
        }

        /**
         * 手机本地播放，检测当前播放进度如果达到 30 s 就上报一次数据。
         */
        private void reportAppProgress() {
            if (MusicManager.getInstance().isPrepared()) {
                // Player position in milliseconds cut to whole seconds; for example 30500 ms gives
                // 30, which meets the >= 30 check below.
                int progress = MusicManager.getInstance().getCurrentPosition() / 1000;
                LogUtils2.i(TAG, "handleMessage() app progress = " + progress);
                // Once the reported flag is set nothing in this class clears it, so mAppReport
                // leads to at most one phone event.
                if (activityRef.get().mAppReport.isReported()) {
                    LogUtils2.i(TAG, "mediaID: " + activityRef.get().mAppReport.getMediaID() + "已经上报过了 ");
                } else {
                    if (progress >= 30) {
                        reportEvent("PLAY_MEDIA_APP", activityRef.get().mCurrentMedia);
                        LogUtils2.i(TAG, "handleMessage() 开始上报");
                        activityRef.get().mAppReport.setReported(true);
                    } else {
                        LogUtils2.i(TAG, "handleMessage() 继续累计");
                    }
                }
            }
        }

        /**
         * 机器人播放，检测累计的播放进度如果超过 30 s 就上报一次数据。
         */
        private void reportRobotProgress() {
            if (activityRef.get().mRobotReport.isReported()) {
                LogUtils2.i(TAG, "mediaID: " + activityRef.get().mRobotReport.getMediaID() + "已经上报过了 ");
            } else {
                LogUtils2.i(TAG, "handleMessage() robot progress = " + activityRef.get().mRobotReport.getProgress());
                // Uses a strict greater-than 30 here, while the phone check uses >= 30.
                if (activityRef.get().mRobotReport.getProgress() > 30) {
                    reportEvent("PLAY_MEDIA_ROBOT", activityRef.get().mCurrentMedia);
                    activityRef.get().mRobotReport.setReported(true);
                } else {
                    LogUtils2.i(TAG, "handleMessage() 继续累计");
                }
            }
        }

        private void reportEvent(String name, Media media) {
            // With no current media no event is sent, but the caller still marks the report as
            // done.
            if (media == null) {
                return;
            }
            // Adds the pop-to-resource flag, media id and media name to the shared log parameters,
            // then sends them as the named MobclickAgent event.
            HashMap<String, String> params = ParamsBuilder.create().getLogParams();
            params.put("来自推送", activityRef.get().mPopToResource + "");
            params.put("资源_ID", media.getMediaId() + "");
            params.put("资源名", media.getName());
            MobclickAgent.onEvent(activityRef.get(), name, params);
        }
    }
}

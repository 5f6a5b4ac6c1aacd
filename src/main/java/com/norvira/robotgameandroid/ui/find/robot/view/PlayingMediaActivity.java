/*
 * Shows the now-playing screen for one media item and its album, and sends play, pause, previous
 * and next either to the phone's player or to a bound device, depending on the shared play
 * terminal held in DeviceStateHolder. On start, on a new intent and on retry, it fetches the album
 * header and the album's media list together, puts that list and the current item into the shared
 * MediaPlayerHelper, and can then start playback. Play state comes back as EventBus messages and
 * device broadcasts, which set the playing flag that drives the play button and the cover
 * rotation. A self-rescheduling handler checks every two seconds whether the current item has
 * played long enough to send one analytics event. EventBus and the device receiver are registered
 * during setup and released, along with pending handler work, in onDestroy.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvodor.music.data.SolvodorSongInfoData;
import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.helper.CustomImageUrl;
import com.norvira.newspeciessdk.helper.RequestManager;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResultTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.ImageLoader;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.media.MediaPlayListAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.api.RobotApi;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.PageData;
import com.norvira.robotgameandroid.bean.base.PlayTerminal;
import com.norvira.robotgameandroid.bean.base.ReqType;
import com.norvira.robotgameandroid.bean.base.RobotType;
import com.norvira.robotgameandroid.bean.base.RobotUpdateBean;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.bean.find.entity.AlbumHeader;
import com.norvira.robotgameandroid.bean.find.entity.Media;
import com.norvira.robotgameandroid.bean.find.entity.MediaPlayData;
import com.norvira.robotgameandroid.bean.find.entity.MediaReport;
import com.norvira.robotgameandroid.bean.find.entity.PlayingData;
import com.norvira.robotgameandroid.connection.PlaybackControllerFactory;
import com.norvira.robotgameandroid.connection.message.MessageEncoder;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.util.AppSettings;
import com.norvira.robotgameandroid.util.DeviceUtils;
import com.norvira.robotgameandroid.util.FastClickChecker;
import com.norvira.robotgameandroid.util.IntentFilters;
import com.norvira.robotgameandroid.util.StatisticsHelper;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.helper.MediaPlayerHelper;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.robotgameandroid.helper.storybox.FirmwareUpgrader;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.accout.bind.QrCodeZbarFragment;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.ui.find.robot.play.RobotPlayCallback;
import com.norvira.robotgameandroid.ui.find.robot.play.RobotPlayHelper;
import com.norvira.robotgameandroid.ui.setting.wifi.robot.RobotFirmwareUpgradeFragment;
import com.norvira.robotgameandroid.widget.ConfirmDialog;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.k;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 媒体播放页面
 */
public class PlayingMediaActivity extends BaseCompatActivity {

    private static final String TAG = "PlayingMediaActivity";

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.iv_round_img)
    ImageView mIvRoundImg;
    @BindView(R.id.btn_star)
    Button mBtnStar;
    @BindView(R.id.btn_play_pre)
    Button mBtnPlayPre;
    @BindView(R.id.btn_play_pause)
    ImageView mBtnPlayPause;
    @BindView(R.id.btn_play_next)
    Button mBtnPlayNext;
    @BindView(R.id.btn_play_list)
    Button mBtnPlayList;
    @BindView(R.id.tv_media_name)
    TextView mTvMediaName;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_robot_play)
    TextView mTvRobotPlay;
    @BindView(R.id.tv_phone_play)
    TextView mTvPhonePlay;
    @BindView(R.id.ll_robot_play)
    LinearLayout mLlRobotPlay;
    @BindView(R.id.ll_phone_play)
    LinearLayout mLlPhonePlay;
    @BindView(R.id.constraint_layout_content)
    FrameLayout mConstraintLayoutContent;
    @BindView(R.id.divider_robot)
    View mDividerRobot;
    @BindView(R.id.divider_phone)
    View mDividerPhone;

    /**
     * Created in initView and then started, paused, resumed or cancelled by the helper methods
     * below, so those helpers must not run before initView.
     */
    private ObjectAnimator coverAnimator;
    private BaseNiceDialog playListDialog;
    private MediaPlayListAdapter playListAdapter;
    /**
     * Assigned in initData, which the base class is expected to call before initView; most
     * playback and current-media lookups go through it.
     */
    private MediaPlayerHelper mediaManager;
    /**
     * Starts out as the MediaPlayerHelper's list; applyPlayingData replaces it with each freshly
     * fetched page, so previous/next and the playlist dialog index into whichever list was loaded
     * last.
     */
    private List<Media> mediaList = MediaPlayerHelper.getInstance().getMediaList();
    /**
     * Mirrors whether the active terminal is playing; the play/pause button reads it to choose
     * between pausing and playing, and the STORY_BOX paths read it through isPlaying().
     */
    private boolean playing = false;
    /**
     * startTime is set when the screen opens with a robot connected, and again on event 2001;
     * event 4018 compares it with endTime and ignores events that arrive within 2000 ms of it.
     */
    private long startTime, endTime;
    private Album album;
    /**
     * Guards against registering or unregistering deviceReceiver twice, since unregistering a
     * receiver that is not registered makes Android throw IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    private DeviceReceiver deviceReceiver;
    /**
     * Tracks whether the phone-side play of the current item has already been sent to analytics;
     * its media ID is set when event 7001 arrives.
     */
    private MediaReport appReport = new MediaReport();
    /**
     * Robot-side counterpart of appReport; its progress grows by 2 for each event 4019 that
     * carries a media ID, and it is reported once that progress passes 30.
     */
    private MediaReport robotReport = new MediaReport();
    /**
     * Carries the looping analytics check (message 9527) and the delayed device refresh; onDestroy
     * clears both with removeCallbacksAndMessages(null).
     */
    private Handler handler = new PlayHandler(this);
    /**
     * ID of the item on screen; it is sent as the path value for both album requests and kept in
     * step with the current media by setCurrentMedia.
     */
    private int mediaId;
    /**
     * Set from the POP_TO_RESOURCE extra; finish() reads it to decide whether to open MainActivity
     * first, and analytics events include it.
     */
    private boolean popToResource;
    //标记是否需要用智伴启动媒体
    private boolean startPending;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; the get() calls assume the activity still exists when a message runs.
     */
    private static class PlayHandler extends Handler {

        private final WeakReference<PlayingMediaActivity> activityRef;

        public PlayHandler(PlayingMediaActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every tick checks the active terminal and then schedules the next one 2000 ms later,
            // so after the first delayed send the check repeats until the handler's queue is
            // cleared.
            if (msg.what == 9527) {
                if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.APP_PLAY) {
                    reportAppPlay();
                } else if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY) {
                    reportRobotPlay();
                }
                this.sendEmptyMessageDelayed(9527, 2000);
            }
        }

        /**
         * Reads the phone player's position in milliseconds and converts it to whole seconds; for
         * example 31500 ms becomes 31, which passes the 30-second threshold.
         */
        private void reportAppPlay() {
            if (MediaPlayerHelper.getInstance().isPlaying()) {
                int progress = MediaPlayerHelper.getInstance().getCurrentPosition() / 1000;
                // Once the report is marked sent, later ticks only log, so each report object
                // sends at most one event until its flag is cleared.
                if (activityRef.get().appReport.isReported()) {
                    LogUtils.v(TAG, "mediaID: " + activityRef.get().appReport.getMediaID() + "已经上报过了 ");
                } else if (progress >= 30) {
                    reportPlayEvent("PLAY_MEDIA_APP", activityRef.get().getCurrentMedia());
                    activityRef.get().appReport.setReported(true);
                }
            }
        }

        /**
         * Unlike the app check, robot progress does not come from a player position; it counts
         * events: 15 events with a media ID give 30, which is not above 30, and the 16th gives 32,
         * which triggers the report.
         */
        private void reportRobotPlay() {
            if (activityRef.get().robotReport.isReported()) {
                LogUtils.v(TAG, "mediaID: " + activityRef.get().robotReport.getMediaID() + "已经上报过了 ");
            } else {
                LogUtils.v(TAG, "handleMessage() robot progress = " + activityRef.get().robotReport.getProgress());
                if (activityRef.get().robotReport.getProgress() > 30) {
                    reportPlayEvent("PLAY_MEDIA_ROBOT", activityRef.get().getCurrentMedia());
                    activityRef.get().robotReport.setReported(true);
                } else {
                    LogUtils.v(TAG, "handleMessage() 继续累计");
                }
            }
        }


        /**
         * Does nothing when there is no current media, so a tick that runs before the list loads
         * sends no event.
         */
        private void reportPlayEvent(String type, Media media) {
            if (media == null) {
                return;
            }
            // Starts from the shared statistics map and adds whether the screen came from a
            // notification plus the item's ID and name, then sends it under the given event type.
            HashMap<String, String> hashMap = StatisticsHelper.getInstance().getStatisticsMap();
            hashMap.put("来自推送", "" + activityRef.get().popToResource);
            hashMap.put("资源_ID", media.getId() + "");
            hashMap.put("资源名", media.getName());
            MobclickAgent.onEvent(activityRef.get(), type, hashMap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.resource_fragment_playing_media;
    }

    /**
     * 是否还有更多
     */
    private boolean hasMore = true;
    private int pageNum = 1;

    /**
     * Event 4020 is posted before the dialog so that, while in robot mode, the event handler marks
     * playback as stopped and updates the button.
     */
    private void showUpgradeDialog() {
        EventBus.getDefault().post(new EventMsg(4020));
        ConfirmDialog.newInstance().showConfirm(
                getString(R.string.robot_need_upgrade),
                getString(R.string.later_decision),
                getString(R.string.upgrade_now),
                new ConfirmDialog.SimpleConfirmListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        addFragment(R.id.cl_content, RobotFirmwareUpgradeFragment.newInstance());
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        ToastUtils.show("当前固件版本无法播放,切换到手机播放");
                        // switchPlayTerminal pauses on the robot side, switches to the phone and
                        // starts playing there; the robot is then paused and stopped as well.
                        switchPlayTerminal(PlayTerminal.APP_PLAY);
                        PlaybackControllerFactory.getInstance().pauseRobot();
                        PlaybackControllerFactory.getInstance().stopRobot();
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * @param mediaId      音乐ID
     * @param fromNotify   来自通知点击
     */
    public static void launch(int mediaId, boolean fromNotify) {
        // The fast-click guard drops repeated launches made in quick succession; callers get no
        // signal that the launch was skipped.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        Intent intent = new Intent(MyApplication.getInstance(), PlayingMediaActivity.class);
        intent.putExtra("MEDIA_ID", mediaId);
        intent.putExtra("POP_TO_RESOURCE", fromNotify);
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * Unlike launch, this leaves POP_TO_RESOURCE unset, so finish() will not reopen MainActivity
     * for screens opened this way.
     */
    public static void launchFromActivity(int mediaId, Activity activity) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MyApplication.getInstance(), PlayingMediaActivity.class);
        intent.putExtra("MEDIA_ID", mediaId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // With no bound device, only phone playback is possible, so the shared terminal is forced
        // to the phone before any UI reads it.
        super.initData();
        if (DeviceStateHolder.getInstance().getRobotType() == RobotType.EMPTY) {
            DeviceStateHolder.getInstance().playTerminal = PlayTerminal.APP_PLAY;
        }
        mediaManager = MediaPlayerHelper.getInstance();
        // Restores the playing state when the phone player already has an item started, so the
        // button and animation match on entry.
        if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.APP_PLAY && mediaManager.isStarted()) {
            setPlaying(true);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before any request starts, so events that arrive while loading are not
        // missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // A positive ID means the caller asked for a specific item, so startPending is set for the
        // STORY_BOX path to send a full play command; a missing extra gives -1.
        mediaId = getIntent().getIntExtra("MEDIA_ID", -1);
        if (mediaId > 0) {
            startPending = true;
        }
        popToResource = getIntent().getBooleanExtra("POP_TO_RESOURCE", false);

        // startTime is only set here when a robot is connected; otherwise it stays 0 and the 2000
        // ms check for event 4018 passes at once.
        if (PlaybackControllerFactory.getInstance().isRobotConnected()) {
            startTime = SystemClock.elapsedRealtime();
        }

        updatePlayTerminalUi();

        // Without an ID the last played item is shown but not started; an ID of exactly 0 is
        // neither positive nor negative, so it is loaded and played without setting startPending.
        if (mediaId < 0) {
            mediaId = AppSettings.getLastPlayMediaId();
            loadMediaInfo(false);
        } else {
            //加载完毕后,进入播放流程
            loadMediaInfo(true);
        }

        coverAnimator = createRotateAnimator(mIvRoundImg);
        // Starts the analytics loop; the first check waits 29000 ms and each later one 2000 ms.
        handler.sendEmptyMessageDelayed(9527, 29000);

        selectDefaultDeviceDelayed();
    }

    /**
     * 延时注册默认选择的设备.
     */
    private void selectDefaultDeviceDelayed() {
        // Only STORY_BOX devices use the broadcast receiver and the delayed device refresh.
        if (DeviceStateHolder.getInstance().getRobotType() != RobotType.STORY_BOX) {
            return;
        }

        // The receiver goes up first so broadcasts caused by the refresh below are caught.
        registerDeviceReceiver();

        Runnable runnable = () -> {
            if (getCurrentDevice() != null) {
                Log.i(TAG, "setSelectDefaultDeviceAgent: Runnable " + getCurrentDevice().l());
                refreshDevice();
            } else {
                Log.i(TAG, "setSelectDefaultDeviceAgent: Runnable 当前设备为null.");
            }
        };
        // Posted to the activity's handler, so onDestroy removes it if the screen closes within
        // the 200 ms delay.
        handler.postDelayed(runnable, 200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, "onNewIntent()");
        // The notification flag is always taken from the newest intent, even when the ID below
        // does not change.
        int mediaIdExternal = intent.getIntExtra("MEDIA_ID", -1);
        popToResource = intent.getBooleanExtra("POP_TO_RESOURCE", false);
        // A repeat of the same ID, or a missing one, keeps the current screen without reloading or
        // restarting playback.
        if (mediaIdExternal > 0 && mediaIdExternal != mediaId) {
            //使用最新的mediaId
            mediaId = mediaIdExternal;
            loadMediaInfo(true);
        }
    }

    @Override
    protected View getContentView() {
        return mConstraintLayoutContent;
    }

    /**
     * Resumes from the current angle when paused; if the animator is neither paused nor running,
     * such as on first play or after onStop cancels it, it starts from the beginning.
     */
    private void resumeAnimation() {
        if (coverAnimator.isPaused()) {
            coverAnimator.resume(); // 恢复
        } else if (!coverAnimator.isRunning()) {
            coverAnimator.start(); // 开始
        }
    }

    private void pauseAnimation() {
        coverAnimator.pause(); // 暂停
    }

    /**
     * Called from onStop so the infinite rotation does not keep running while the screen is not
     * visible.
     */
    private void cancelAnimation() {
        coverAnimator.cancel(); // 取消
    }

    /**
     * zip emits only once both the album header and the first page arrive. If either fails, the
     * error layout is shown, whose retry loads them again. Results are dropped after the
     * activity's lifecycle ends.
     */
    private void loadMediaInfo(boolean playMedia) {
        // Both requests are keyed by mediaId; the media-list request is built with REFRESH, which
        // resets pageNum to 1.
        k<AlbumHeader> albumObservable = RetrofitClient.create(AlbumApi.class, ApiClient.getBaseUrl()).getAlbumHeader(mediaId)
                .compose(new ResultTransformer<>());

        k<PageData<List<Media>>> pageDataObservable = RetrofitClient.create(AlbumApi.class, ApiClient.getBaseUrl()).getMediaList(mediaId,
                buildPlayListParams(ReqType.REFRESH)).compose(new ResultTransformer<>());

        k.zip(albumObservable, pageDataObservable, new BiFunction<AlbumHeader, PageData<List<Media>>, PlayingData>() {
            @Override
            public PlayingData apply(AlbumHeader albumHeader, PageData<List<Media>> pageData) throws Exception {
                return new PlayingData(albumHeader, pageData);
            }
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(playingData -> {
                    // showContent runs before the data is applied, so the content area is visible
                    // when the views are filled.
                    showContent();
                    // hasNext from the first page decides whether the playlist dialog may ask for
                    // more pages.
                    hasMore = playingData.getPageData().isHasNext();
                    applyPlayingData(playingData);
                    // Playback starts only after the list and current media are in place, because
                    // playMedia2 reads the current media and the robot paths need album.
                    if (playMedia) {
                        playMedia2();
                    }

                }, new ApiErrorCallback() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtils.e(TAG, "onHandleError()  根据mediaID获取歌曲信息失败");
                        e.printStackTrace();
                        // A failure in either request shows the network error view, and onRetry
                        // loads both again with playback.
                        showNetworkError();
                    }
                });
    }

    /**
     * REFRESH resets pageNum to 1 and MORE adds one, so after a refresh the first load-more asks
     * for page 2; other request types keep the current page.
     */
    private Map<String, String> buildPlayListParams(ReqType reqType) {
        HashMap<String, String> params = new HashMap<>();
        // With a page size of 2000 an album normally fits in the first page, and load-more is only
        // needed when the server says there is a next page.
        params.put("pageSize", "2000");//不分页
        switch (reqType) {
            case REFRESH:
                pageNum = 1;
                break;
            case MORE:
                pageNum++;
                break;
        }
        params.put("pageNum", String.valueOf(pageNum));
        return params;
    }

    /**
     * Assumes the header contains an album; album is kept for robot commands, the playlist count
     * and STORY_BOX play data.
     */
    private void applyPlayingData(PlayingData playingData) {
        album = playingData.getAlbumHeader().getAlbum();
        loadAlbumCover(album.getImageUrl());
        // Resets the cover angle so the new album's art starts level.
        mIvRoundImg.setRotation(0);

        // The previous list is emptied before the new page is read; if the page has no data,
        // mediaList stays empty and the helper is not given a new list.
        mediaList.clear();
        List<Media> pageList = playingData.getPageData().getData();
        // Only a non-null page list replaces mediaList and is handed to the shared helper, keeping
        // the helper's list the same object that previous/next index into.
        if (pageList != null) {
            mediaList = pageList;
            mediaManager.setMediaList(mediaList);
        }

        mTvAlbumName.setText(album.getName());
        //查找正确的响应条目
        for (Media media : mediaList) {
            if (media.getId() == mediaId) {
                setCurrentMedia(media);
                break;
            }
        }
    }

    /**
     * 加载圆形专辑封面图
     *
     * @param imageUrl 专辑封面地址
     */
    private void loadAlbumCover(String imageUrl) {
        // An empty URL is passed to the loader as is, while a non-empty one is wrapped in
        // CustomImageUrl; decoding asks for ARGB_8888.
        ImageLoader.with(context)
                .asBitmap()
                .load(!TextUtils.isEmpty(imageUrl) ? new CustomImageUrl(imageUrl) : imageUrl)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //设置圆形封面
                        Bitmap copy = resource.copy(Bitmap.Config.ARGB_8888, true);
                        // A mutable ARGB_8888 copy is made first and both the round cover and the
                        // background below are derived from that copy.
                        Bitmap circleBitmap = com.blankj.utilcode.util.d.a(copy);
                        mIvRoundImg.setImageDrawable(new BitmapDrawable(getResources(), circleBitmap));
                        //设置背景
                        Bitmap blurBitmap = com.blankj.utilcode.util.d.a(copy, 0.4f, 10, false);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), blurBitmap);
                        // The background of the whole content frame is replaced each time a cover
                        // loads.
                        mConstraintLayoutContent.setBackground(drawable);
                    }
                });
    }


    /**
     * 刷新媒体信息
     */
    private void refreshMediaInfo() {
        // Assumes a current media exists; it is only reached from setCurrentMedia after one has
        // been set.
        mTvMediaName.setText(getCurrentMedia().getName());

        refreshStarState();
    }

    /**
     * 刷新收藏
     */
    private void refreshStarState() {
        //收藏状态
        if (mediaManager.getCurrentMedia().isFavorite()) {
            // The star reflects the helper's current media, so it is refreshed after every item
            // change and after each favorite request succeeds.
            mBtnStar.setBackgroundResource(R.drawable.icon_find_music_star_solid);
        } else {
            mBtnStar.setBackgroundResource(R.drawable.icon_find_music_star_empty);
        }
    }

    /**
     * Retrying always reloads with playback, even when the first attempt was a load without
     * playback.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        loadMediaInfo(true);
    }

    /**
     * One handler for all buttons, dispatched on the view ID.
     */
    @OnClick({R.id.fl_toolbar_left_button,
            R.id.btn_play_list,
            R.id.btn_play_next,
            R.id.btn_play_pre,
            R.id.btn_play_pause,
            R.id.btn_star,
            R.id.ll_robot_play,
            R.id.ll_phone_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                finish();
                break;
            case R.id.btn_star:
                toggleFavorite();
                break;
            case R.id.btn_play_pre:
                playPrevious();
                break;
            case R.id.btn_play_pause:
                // The play/pause button acts on the playing flag rather than on a player query, so
                // it follows the last state reported by events.
                if (playing) {
                    pausePlayback();
                } else {
                    playMedia2();
                }
                break;
            case R.id.btn_play_next:
                playNext();
                break;
            case R.id.btn_play_list:
                showPlayListDialog();
                break;
            case R.id.ll_robot_play:
                onRobotPlayClicked();
                break;
            case R.id.ll_phone_play:
                switchPlayTerminal(PlayTerminal.APP_PLAY);
                break;
            default:
                break;
        }
    }

    /**
     * Without a bound device the current playback is paused and a bind prompt is shown; the play
     * terminal stays unchanged.
     */
    private void onRobotPlayClicked() {
        if (DeviceStateHolder.getInstance().getRobotType() == RobotType.EMPTY) {
            pausePlayback();
            ConfirmDialog.newInstance().showConfirm(
                    getString(R.string.is_bind_device),
                    getString(R.string.later_decision),
                    getString(R.string.bind_immediately_bind),
                    new ConfirmDialog.SimpleConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            addFragment(R.id.cl_content, QrCodeZbarFragment.newInstance());
                        }
                    }).show(getSupportFragmentManager());
        } else {
            // With a device bound, switching to robot mode pauses the phone and starts the current
            // item on the device.
            switchPlayTerminal(PlayTerminal.ROBOT_PLAY);
        }
    }

    private void switchPlayTerminal(PlayTerminal terminal) {
        // Selecting the terminal already in use does nothing, so playback is not interrupted.
        if (DeviceStateHolder.getInstance().playTerminal == terminal) {
            return;
        }

        // Pausing must happen before the terminal changes, because pausePlayback routes its pause
        // to whichever terminal is currently set.
        pausePlayback();

        DeviceStateHolder.getInstance().playTerminal = terminal;
        // Starts the current item on the new terminal; the fast-click guard in playMedia2 can skip
        // this if it follows another tap too closely.
        playMedia2();

        updatePlayTerminalUi();
    }

    /**
     * The active terminal's divider and label get the highlight color and the other side gets
     * white.
     */
    private void updatePlayTerminalUi() {
        mDividerRobot.setBackgroundColor(DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY ?
                getResources().getColor(R.color.find_playing_color) : getResources().getColor(R.color.white));
        mDividerPhone.setBackgroundColor(DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY ?
                getResources().getColor(R.color.white) : getResources().getColor(R.color.find_playing_color));
        mTvRobotPlay.setTextColor(DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY ?
                getResources().getColor(R.color.find_playing_color) : getResources().getColor(R.color.white));
        mTvPhonePlay.setTextColor(DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY ?
                getResources().getColor(R.color.white) : getResources().getColor(R.color.find_playing_color));
    }

    /**
     * One full turn takes 20000 ms at constant speed, which is 18 degrees per second, and it
     * repeats without end until paused or cancelled.
     */
    private ObjectAnimator createRotateAnimator(ImageView iv) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, View.ROTATION, 0F, 360F);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Reads the helper's current media, which can be null before the first list load; callers that
     * may run earlier check for null.
     */
    public Media getCurrentMedia() {
        return mediaManager.getCurrentMedia();
    }

    /**
     * Builds a new dialog and a new adapter over mediaList each time it opens; refreshPlayList
     * later updates this adapter.
     */
    private void showPlayListDialog() {
        playListDialog = NiceDialog.g()
                .e(R.layout.res_dialog_play_list)
                .a(new ViewConvertListener() {
                    @Override
                    protected void a(com.othershe.nicedialog.b holder, BaseNiceDialog dialog) {
                        RecyclerView rv = (RecyclerView) holder.a(R.id.rv_media_playing_list);
                        rv.setLayoutManager(new LinearLayoutManager(context));
                        // The adapter is bound to mediaList as it is at this moment, so a later
                        // reload that replaces mediaList needs the dialog to be opened again.
                        playListAdapter = new MediaPlayListAdapter(PlayingMediaActivity.this, mediaList);
                        playListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                // When the first page or a later page said there is no next page,
                                // load-more ends without a request.
                                if (!hasMore) {
                                    playListAdapter.loadMoreEnd();
                                    return;
                                }
                                // Each load-more moves pageNum forward by one; the request is tied
                                // to the dialog's lifecycle, so closing the dialog drops the
                                // response.
                                RetrofitClient.create(AlbumApi.class, ApiClient.getBaseUrl()).getMediaList(mediaId, buildPlayListParams(ReqType.MORE))
                                        .compose(new ResultTransformer<>())
                                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(playListDialog)))
                                        .subscribe(new Consumer<PageData<List<Media>>>() {
                                            @Override
                                            public void accept(PageData<List<Media>> listPageData) throws Exception {
                                                hasMore = listPageData.isHasNext();
                                                // New items are appended to the helper's shared
                                                // list, which the adapter shows when it is the same
                                                // list object as mediaList.
                                                MediaPlayerHelper.getInstance().getMediaList().addAll(listPageData.getData());
                                                playListAdapter.loadMoreComplete();
                                                if (!hasMore) {
                                                    playListAdapter.loadMoreEnd();
                                                } else {
                                                    playListAdapter.loadMoreComplete();
                                                }
                                            }
                                        }, new ApiErrorCallback() {
                                            @Override
                                            public void onError(ApiException e) {
                                                super.onError(e);
                                                // On failure the adapter shows its load-more failure
                                                // state, so the user can trigger the request again.
                                                playListAdapter.loadMoreFail();
                                            }
                                        });
                            }
                        }, rv);

                        rv.setAdapter(playListAdapter);
                        View emptyView = LayoutInflater.from(context).inflate(R.layout.res_empty_media_list, null);
                        playListAdapter.setEmptyView(emptyView);
                        // A tapped item becomes the current media before anything is played, so
                        // the playback calls below use the new item.
                        playListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Media media = (Media) adapter.getItem(position);
                                setCurrentMedia(media);
                                // STORY_BOX devices get a full play command with media ID, album
                                // ID, SDK type and list index straight away, bypassing the
                                // fast-click guard and the play report of playMedia2.
                                if (DeviceStateHolder.getInstance().getRobotType() == RobotType.STORY_BOX) {
                                    FirmwareUpgrader.getInstance().play(
                                            new MediaPlayData(
                                                    getCurrentMedia().getId(),
                                                    album.getId(),
                                                    getCurrentMedia().getSource().getSdkType(),
                                                    getCurrentIndex()));
                                } else {
                                    playMedia2();
                                }

                            }
                        });
                        // The total count is only shown once the album header has loaded.
                        if (album != null) {
                            holder.a(R.id.tv_media_count, getString(R.string.text_sum) + album.getSingleCount());
                        }

                        // The dismiss control closes the dialog through the dialog passed to the
                        // converter.
                        holder.a(R.id.tv_dismiss_list).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.a();
                            }
                        });
                    }
                })
                .d(R.style.TranslateEnterExitAnimation)
                .a(0f)
                .a(0)
                .c(400)
                .d(true);
        playListDialog.a(getSupportFragmentManager());
    }

    /**
     * The media code is the action with the device prefix removed and parsed as a number; for
     * example an action ending in 14 gives 14, and a non-numeric rest throws, which DeviceReceiver
     * catches.
     */
    public void handleDeviceMessage(Intent intent) {
        String msgId = intent.getAction().replace("com.device.", "");
        Bundle args = intent.getExtras();
        int what = Integer.parseInt(msgId);
        String mac = args.getString("deviceMac");
        // A broadcast without a MAC is still handled; one with a MAC is dropped unless it matches
        // the current device.
        if (mac != null && !isCurrentDevice(mac)) {
            Log.d(TAG, "receiveMessage: 不是当前设备的信息.忽略掉...");
            return;
        }

        LogUtils.i(TAG, "receiveMessage() action code = " + what);
        // Only code 14 is acted on; every other code is logged and ignored.
        switch (what) {
            case 14:
                handleSongInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when either the current device or the given MAC is null.
     */
    private boolean isCurrentDevice(String deviceMac) {
        if (getCurrentDevice() != null && deviceMac != null) {
            return deviceMac.equals(getCurrentDevice().a_4.c());
        }
        return false;
    }


    /**
     * Returns whatever player MusicPlayerHolder holds, which can be null, so every caller checks
     * it.
     */
    private com.solvodor.music.a.d getCurrentDevice() {
        return MusicPlayerHolder.getInstance().getPlayer();
    }

    @SuppressLint("NewApi")
    public void handleSongInfo() {
        // Reads the song info last stored in MusicPlayerHolder rather than data from the broadcast
        // itself.
        SolvodorSongInfoData songInfo = MusicPlayerHolder.currentSongInfo;
        if (songInfo != null) {
            String mMediaID = songInfo.mSongId;
            // An empty song ID becomes -1 so it takes the path below for missing IDs instead of
            // failing to parse; a non-empty, non-numeric ID makes Integer.valueOf throw.
            if (TextUtils.isEmpty(mMediaID)) {
                mMediaID = "-1";
            }
            Integer mediaId = Integer.valueOf(mMediaID);
            // With no valid ID the next robot play must send a full command again, and event 4020
            // is posted without a body, so robot progress is not changed.
            if (mediaId <= 0) {
                startPending = true;
                EventBus.getDefault().post(new EventMsg(4020));
                return;
            }
            startPending = false;
            // A valid ID becomes the last played item before the event goes out, so the event
            // handlers that read it see the new value.
            AppSettings.setLastPlayMediaId(mediaId);
            // Playing posts 4019 and paused posts 4020, each with the ID as text; event 4019 adds
            // to the robot report progress.
            if (songInfo.isPlay()) {
                EventBus.getDefault().post(new EventMsg(4019, mMediaID));
            } else {
                EventBus.getDefault().post(new EventMsg(4020, mMediaID));
            }
        } else {
            Log.e(TAG, "handleMessage: data is null.");
        }
    }

    /**
     * Does nothing until the playlist dialog has been opened once, since the adapter is only
     * created there.
     */
    private void refreshPlayList() {
        //刷新播放列表
        if (playListDialog != null) {
            // The adapter is told its data changed whether or not the dialog is showing, so it is
            // current when shown again.
            playListAdapter.notifyDataSetChanged();
            Dialog dialog = playListDialog.c();
            if (dialog != null && dialog.isShowing()) {
                playListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * getCurrentIndex is -1 when the current item is not in mediaList, so this gives -2 and shows
     * the first-item message; at index 3 it plays index 2.
     */
    private void playPrevious() {
        // Uses the helper's current media to find the position in this screen's list.
        int prevIndex = getCurrentIndex() - 1;
        // Below zero means there is no earlier item to play.
        if (prevIndex < 0) {
            ToastUtils.show(getString(R.string.res_text_current_is_first_media));
            return;
        }
        setCurrentMedia(mediaList.get(prevIndex));
        startPending = true;
        playMedia2();
    }


    /**
     * startPending is set so a STORY_BOX device receives the full play command for the new item.
     */
    private void playNext() {
        int nextIndex = getCurrentIndex() + 1;
        // With five items and the current at index 4, nextIndex 5 is above 4 and the last-item
        // message is shown; with no current item in the list, -1 + 1 plays the first entry.
        if (nextIndex > mediaList.size() - 1) {
            ToastUtils.show(getString(R.string.res_text_current_is_last_media));
            return;
        }
        setCurrentMedia(mediaList.get(nextIndex));
        startPending = true;
        playMedia2();
    }

    /**
     * Finds the position by indexOf, so it depends on how Media defines equality and returns -1
     * when absent.
     */
    private int getCurrentIndex() {
        return mediaList.indexOf(getCurrentMedia());
    }

    /**
     * Chooses remove or add from the item's current favorite flag; the flag flips only after the
     * server call succeeds, and the star is redrawn then.
     */
    private void toggleFavorite() {
        if (getCurrentMedia() != null) {
            if (getCurrentMedia().isFavorite()) {
                RetrofitClient.create(AlbumApi.class, ApiClient.getBaseUrl()).removeFavorite(getCurrentMedia().getId()).compose(new ResultTransformer<>())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(result -> {
                            // Flipping the flag rather than setting it works because this branch
                            // only runs for an item that was a favorite when the request began.
                            getCurrentMedia().setFavorite(!getCurrentMedia().isFavorite());
                            refreshStarState();
                            ToastUtils.show(getString(R.string.text_cancel_star_success));
                        }, new ApiErrorCallback());
            } else {
                RetrofitClient.create(AlbumApi.class, ApiClient.getBaseUrl()).addFavorite(getCurrentMedia().getId()).compose(new ResultTransformer<>())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                getCurrentMedia().setFavorite(!getCurrentMedia().isFavorite());
                                refreshStarState();
                                ToastUtils.show(getString(R.string.text_media_star_success));
                            }
                        }, new ApiErrorCallback());
            }
        }
    }

    /**
     * The receiver, handler work and EventBus are released after the base class finishes its own
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe to call when the receiver was never registered, because it checks the registered
        // flag first.
        unregisterDeviceReceiver();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancelling rather than pausing means onResume restarts the rotation from the first frame
     * when playing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelAnimation();
    }

    /**
     * Runs on the main thread, so each case can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        switch (msg.getMsgId()) {
            // Ignored in phone mode; in robot mode the time is reset, which keeps a 4018 event
            // arriving within the next 2000 ms from opening the sync path, and the current item is
            // played.
            case 2001:
                if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.APP_PLAY) {
                    return;
                }
                // Resetting startTime here restarts the 2000 ms window that event 4018 is checked
                // against.
                startTime = SystemClock.elapsedRealtime();
                playMedia2();
                break;
            // Only the robot side marks playback stopped here; phone playback state comes from
            // events 7001 and 7004.
            case 2002:
                if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY) {
                    setPlaying(false);
                    updatePlayPauseUi();
                }
                break;
            // Syncs the current item with the last played ID only when more than 2000 ms have
            // passed since startTime; earlier events are only logged.
            case 4018:
                endTime = SystemClock.elapsedRealtime();
                // For example, with startTime at 10000 ms and this event at 11500 ms the
                // difference is 1500 and nothing happens; at 12500 ms it is 2500 and the sync
                // runs.
                if ((endTime - startTime) > 2000) {
                    showPlayListDialogFromEvent();
                } else {
                    LogUtils.i(TAG, "onEventMainThread() mEndTime - mStartTime = " + (endTime - startTime));
                }
                break;
            // Phone mode ignores this; in robot mode the item ID from the body is recorded and
            // progress grows by 2, then playback is shown as running.
            case 4019:
                //星球设备状态发生变化
                if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.APP_PLAY) {
                    return;
                }
                // A message without a body still marks playback as running but does not advance
                // the robot report.
                if (!TextUtils.isEmpty(msg.getBody())) {
                    robotReport.setMediaID(Integer.valueOf(msg.getBody()));
                    // Each event adds 2 toward the threshold of more than 30 checked by the report
                    // loop.
                    robotReport.setProgress(robotReport.getProgress() + 2);
                }
                LogUtils.d(TAG, "onEventMainThread() EventMsg.PLAYING_MEDIA_ON_ROBOT event = " + msg.getBody() + ",mediaID = " + mediaId);
                setPlaying(true);
                updatePlayPauseUi();
                break;
            // In robot mode this records mediaId as the last played item and shows playback as
            // stopped.
            case 4020:
                //星球设备状态发生变化
                if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.APP_PLAY) {
                    return;
                }
                // Stores the screen's mediaId, which can differ from the ID in the event body.
                AppSettings.setLastPlayMediaId(mediaId);
                LogUtils.d(TAG, "onEventMainThread() PAUSE_MEDIA_ON_ROBOT event = " + msg.getBody() + ",mediaID = " + mediaId);
                setPlaying(false);
                updatePlayPauseUi();
                break;
            // Assumes a current media exists, since it reads its name and ID; the report loop then
            // uses that ID.
            case 7001:
                //播放器正在播放
                LogUtils.d(TAG, "onEventMainThread() 本地播放 music " + getCurrentMedia().getName());
                setPlaying(true);
                // Ties the app report to the item now playing so the later analytics event names
                // it.
                appReport.setMediaID(getCurrentMedia().getId());
                AppSettings.setLastPlayMediaId(mediaId);
                updatePlayPauseUi();
                break;
            // Stores the last played item and shows playback as stopped, for either terminal.
            case 7004:
                AppSettings.setLastPlayMediaId(mediaId);
                setPlaying(false);
                updatePlayPauseUi();
                break;
            // Switches to the phone without pausing the robot first; playOnPhone sends a pause to
            // the robot itself when one is connected.
            case 7002:
                ToastUtils.show(getString(R.string.switch_to_app_play));
                // Sets the shared terminal directly, so switchPlayTerminal's no-op check and its
                // pause step are bypassed here.
                DeviceStateHolder.getInstance().playTerminal = PlayTerminal.APP_PLAY;
                updatePlayTerminalUi();
                //播放
                if (getCurrentMedia() != null) {
                    // Skipped when nothing is loaded yet, because playOnPhone reads the current
                    // media's source.
                    playOnPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects a non-null current media; both callers check for one before calling.
     */
    private void playOnPhone() {
        // A connected robot is paused first so the item does not play on both at once; the pause
        // needs album to have been loaded.
        if (PlaybackControllerFactory.getInstance().isRobotConnected()) {
            sendPlayCommandToRobot(getCurrentMedia(), AppMessage.PlayParams.Action.PAUSE);
        }

        // The SDK type decides how a play URL is obtained; types other than 1 and 3 only show a
        // message.
        int sdkType = getCurrentMedia().getSource().getSdkType();
        switch (sdkType) {
            // Type 1 passes the item's play source straight to the phone player.
            case 1:
                MediaPlayerHelper.getInstance().play(getCurrentMedia().getPlaySource());
                break;
            // Type 3 first hands the play source to RobotPlayHelper and plays the URL it returns
            // in its callback, so playback starts asynchronously.
            case 3:
                RobotPlayHelper.play(getCurrentMedia().getPlaySource(), new RobotPlayCallback() {
                    @Override
                    public void onResult(String playUrl) {
                        MediaPlayerHelper.getInstance().play(playUrl);
                    }
                });
                break;
            default:
                ToastUtils.show(getString(R.string.oher_sdk_typr_tip));
                break;
        }
    }

    /**
     * 媒体切换后同步当前条目,不在当前专辑时按最近播放的媒体重新加载
     */
    private void showPlayListDialogFromEvent() {
        // With no items loaded there is nothing to search, so the event is ignored.
        if (mediaList.size() <= 0) {
            return;
        }

        // Checks whether the last played item is in the album already shown, so switching within
        // the album needs no new request.
        boolean inList = false;
        for (Media media : mediaList) {
            //如果找到
            if (media.getId() == AppSettings.getLastPlayMediaId()) {
                setCurrentMedia(media);
                inList = true;
                break;
            }
        }
        // When the last played item belongs to another album, the screen reloads around that item
        // and starts playing it.
        if (!inList) {
            LogUtils.d(TAG, "onMediaChangedUpdateUI() 不在当前专辑 mMediaID = " + mediaId + ",Cache.getLastPlayMedia() = " + AppSettings.getLastPlayMediaId());
            //未找到根据最新播放的媒体请求数据.
            mediaId = AppSettings.getLastPlayMediaId();
            // mediaId is replaced first because both album requests are built from it.
            loadMediaInfo(true);
        } else {
            LogUtils.d(TAG, "onMediaChangedUpdateUI() 在当前专辑 mMediaID = " + mediaId + ",Cache.getLastPlayMedia() = " + AppSettings.getLastPlayMediaId());
        }
    }

    /**
     * Used for every change of item; the order matters because mediaId is read back from the
     * helper after it is updated.
     */
    private void setCurrentMedia(Media media) {
        //设置一个新的媒体
        mediaManager.setCurrentMedia(media);
        // mediaId follows the helper's current media, so reloads, retries and analytics use the
        // item now selected.
        mediaId = getCurrentMedia().getId();
        refreshMediaInfo();
        // Keeps the playlist dialog's highlight in step with the new current item.
        refreshPlayList();
    }

    /**
     * 更新播放暂停按钮
     */
    private void updatePlayPauseUi() {
        // Driven by the playing flag, so it is called after every event that changes that flag and
        // again on resume.
        if (playing) {
            resumeAnimation();
            mBtnPlayPause.setImageResource(R.drawable.icon_res_music_pause);
        } else {
            pauseAnimation();
            mBtnPlayPause.setImageResource(R.drawable.icon_res_music_play);
        }
    }

    /**
     * Does nothing when no item is loaded.
     */
    private void pausePlayback() {
        if (getCurrentMedia() == null) {
            return;
        }
        // In phone mode only the local player is paused; otherwise the pause goes to the bound
        // device by type.
        if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.APP_PLAY) {
            mediaManager.pause();
        } else {
            // A ROBOT device is paused by message only while connected; a STORY_BOX device only
            // when shown as playing; with no device nothing happens.
            RobotType type = DeviceStateHolder.getInstance().getRobotType();
            switch (type) {
                case ROBOT:
                    if (PlaybackControllerFactory.getInstance().isRobotConnected()) {
                        sendPlayCommandToRobot(getCurrentMedia(), AppMessage.PlayParams.Action.PAUSE);
                    }
                    break;
                case STORY_BOX:
                    // The STORY_BOX player is only paused when the screen believes it is playing.
                    if (isPlaying()) {
                        FirmwareUpgrader.getInstance().getPlayer().pause();
                    }
                    break;
                case EMPTY:
                default:
                    break;
            }
        }
    }

    /**
     * 播放当前媒体(本地播放或者星球播放)
     */
    private void playMedia2() {
        // Repeated taps in quick succession are dropped, which also blocks a second play started
        // right after another one.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (getCurrentMedia() == null) {
            return;
        }
        LogUtils.d(TAG, "playMedia() ==" + " " + getCurrentMedia().toString());
        // The play is recorded on the server before routing, whichever terminal is active;
        // failures only go to the shared error callback and do not stop playback.
        RetrofitClient.create(AlbumApi.class, ApiClient.getBaseUrl()).reportPlay(getCurrentMedia().getId()).
                compose(new ResultTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LogUtils.i(TAG, "record play success ，id = " + getCurrentMedia().getId());
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });

        // Routes by the shared terminal: phone playback directly, otherwise the device path below.
        if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.APP_PLAY) {
            //播放
            playOnPhone();
        } else {
            playMediaByRobot2();
        }
    }

    /**
     * 由设备播放当前媒体
     */
    private void playMediaByRobot2() {
        // A STORY_BOX device is handled first, whatever the shared terminal says.
        if (DeviceStateHolder.getInstance().getRobotType() == RobotType.STORY_BOX) {
            // A pending start sends the full play data for the current item and clears the flag,
            // so a later press without a new item falls through to the branches below.
            if (startPending) {
                FirmwareUpgrader.getInstance().play(
                        new MediaPlayData(
                                getCurrentMedia().getId(),
                                album.getId(),
                                getCurrentMedia().getSource().getSdkType(),
                                getCurrentIndex()));
                startPending = false;
            } else if (!isPlaying() && FirmwareUpgrader.getInstance().getPlayer() != null) {
                FirmwareUpgrader.getInstance().getPlayer().pause();
            } else {
                // Otherwise event 7002 is posted, whose handler switches the shared terminal to
                // the phone and plays there.
                EventBus.getDefault().post(new EventMsg(7002));
            }
        } else if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY && !TextUtils.isEmpty(AppSettings.getLastRobotId())) {
            // A connected robot is told to continue the current item; without a connection the
            // scan screen opens with PLAY_RESOURCE set.
            if (PlaybackControllerFactory.getInstance().isRobotConnected()) {
                sendPlayCommandToRobot(getCurrentMedia(), AppMessage.PlayParams.Action.CONTINUE);
            } else {
                // Started from this activity with the application context used only to build the
                // intent.
                Intent intent = new Intent(MyApplication.getInstance(), ScanActivity.class);
                intent.putExtra("PLAY_RESOURCE", true);
                startActivity(intent);
            }

            // The previous upgrade check is cancelled under the same key before a new one is
            // stored, so only the latest check can show the dialog.
            RequestManager.getInstance().cancelRequest("checkRobotUpgrade");
            // This request is tracked through RequestManager rather than the activity lifecycle.
            Disposable disposable = RetrofitClient.createDefault(RobotApi.class).checkUpgrade(AppSettings.getLastRobotId())
                    .compose(new ResultTransformer<>())
                    .subscribe(new Consumer<RobotUpdateBean>() {
                        @Override
                        public void accept(RobotUpdateBean bean) throws Exception {
                            List<RobotUpdateBean.CurVersionCodeBean> curVersionCodeList = bean.getCurVersionCode();
                            // Stays 0 when the response lists no matching package, which also
                            // counts as below 130 and shows the upgrade dialog.
                            int verisonCode = 0;
                            // Takes the version of the first entry whose package name matches and
                            // stops searching.
                            for (RobotUpdateBean.CurVersionCodeBean curVersionCodeBean : curVersionCodeList) {
                                if ("com.norvira.assistant".equals(curVersionCodeBean.getPackageName())) {
                                    verisonCode = Integer.parseInt(curVersionCodeBean.getVersionCode());
                                    break;
                                }
                            }
                            // Both branches use the same threshold, so any robot whose version is
                            // below 130 gets the upgrade prompt.
                            if (DeviceUtils.isSpecialDevice(AppSettings.getLastRobotId()) && (verisonCode < 130)) {
                                showUpgradeDialog();
                            } else if (!DeviceUtils.isSpecialDevice(AppSettings.getLastRobotId()) && (verisonCode < 130)) {
                                showUpgradeDialog();
                            }
                        }
                    }, new ApiErrorCallback() {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            LogUtils.e(TAG, "onHandleError() playMediaByRobot() " + e.message);
                        }
                    });
            // Stored under the key cancelled above so the next call can cancel this one.
            RequestManager.getInstance().addRequest("checkRobotUpgrade", disposable);
        }
    }

    /**
     * Sends nothing until both the media and the album are known, since the message encodes the
     * album ID with the media and action.
     */
    private void sendPlayCommandToRobot(Media media, AppMessage.PlayParams.Action action) {
        if (media == null || album == null) {
            return;
        }
        // The encoded text is passed to the shared playback controller, which delivers it to the
        // robot.
        String msg = MessageEncoder.getInstance().encode(album.getId(), media, action, true);
        PlaybackControllerFactory.getInstance().sendMessage(msg);
    }

    /**
     * Creates the receiver once and reuses it; the flag keeps repeated calls from registering it
     * twice.
     */
    public void registerDeviceReceiver() {
        if (deviceReceiver == null) {
            deviceReceiver = new DeviceReceiver();
        }
        // The device filter comes from IntentFilters, so the broadcasts caught are the ones
        // handleDeviceMessage parses.
        if (!receiverRegistered) {
            IntentFilter filter = IntentFilters.createDeviceFilter();
            registerReceiver(deviceReceiver, filter);
            receiverRegistered = true;
            Log.i(TAG, "registerDeviceReceiver.");
        } else {
            Log.d(TAG, "not registerDeviceReceiver.");
        }
    }

    /**
     * Only unregisters a receiver that was created and registered, and clears the flag so a later
     * register works again.
     */
    public void unregisterDeviceReceiver() {
        // Skipping when not registered avoids the exception Android throws for unknown receivers.
        if (deviceReceiver != null && receiverRegistered) {
            unregisterReceiver(deviceReceiver);
            receiverRegistered = false;
            Log.i(TAG, "unregisterDeviceReceiver.");
        } else {
            Log.d(TAG, "not unregisterDeviceReceiver.");
        }
    }

    /**
     * Each return to the screen refreshes the device and redraws the play button and rotation from
     * the playing flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing when no device player is held.
        refreshDevice();

        //刷新播放暂停按钮
        updatePlayPauseUi();
    }


    /**
     * Public so the delayed runnable and onResume can share it; it is a no-op without a current
     * device.
     */
    public void refreshDevice() {
        if (getCurrentDevice() != null) {
            getCurrentDevice().e();
        }
    }

    /**
     * When opened from a notification, MainActivity is started with POP_TO_RESOURCE before this
     * screen closes, so the user lands there instead of leaving the app.
     */
    @Override
    public void finish() {
        // Covers every close path that goes through finish, including the toolbar back button.
        if (popToResource) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("POP_TO_RESOURCE", true);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * Inner, not static, because it calls the activity's handleDeviceMessage directly; it is
     * created only by registerDeviceReceiver.
     */
    private class DeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from parsing or handling is caught and printed, so one malformed
            // broadcast does not crash the screen.
            try {
                handleDeviceMessage(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows and controls playback on the music device currently selected in MusicPlayerHolder, and
 * skips every command or query when no device is selected. Device messages arrive as broadcasts,
 * which DeviceBroadcastReceiver passes to handleDeviceMessage. That method drops messages tagged
 * with another device's MAC and routes the rest to the volume bar, the progress display, the
 * play-mode button or the song info. Between progress replies, a one-second tick advances
 * currentProgress locally. The receiver lives from initData to onDestroy, and initViews must have
 * built the icons and cover animator before onResume redraws the screen.
 */
package com.norvira.robotgameandroid.ui.find.storybox;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvodor.music.agent.DeviceAgent;
import com.solvodor.music.data.SolvodorSongInfoData;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.ImageLoader;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.util.FastClickChecker;
import com.norvira.robotgameandroid.util.IntentFilters;
import com.uber.autodispose.AutoDispose;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * The SeekBar callbacks implemented here serve only the volume bar; the playing-progress bar gets
 * its own anonymous listener in initViews.
 */
@Deprecated
public class StoryBoxPlayingActivity extends BaseCompatActivity implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "StoryBoxPlayingActivity";

    @BindView(R.id.iconVol)
    Button iconVol;
    @BindView(R.id.songPic)
    ImageView songPic;
    @BindView(R.id.tv_media_name)
    TextView tvMediaName;
    @BindView(R.id.tv_media_author)
    TextView tvAuthorName;
    @BindView(R.id.cl_content)
    FrameLayout mConstraintLayoutContent;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Mirrors seekBarVolume's visibility: it starts false to match the INVISIBLE set in initViews
     * and flips on each iconVol click while a device is selected.
     */
    private boolean volumeVisible = false;
    @BindView(R.id.seekBarVolume)
    SeekBar seekBarVolume;
    @BindView(R.id.btnCollection)
    Button btnCollection;

    @BindView(R.id.tv_current_progress)
    TextView tvCurrentProgress;
    @BindView(R.id.playingProgress)
    SeekBar playingProgressBar;

    @BindView(R.id.tv_total_duration)
    TextView tvTotalDuration;

    @BindView(R.id.btnPlayModel)
    Button btnPlayModel;
    @BindView(R.id.btnPlayPre)
    Button btnPlayPre;
    @BindView(R.id.btnPlay)
    Button btnPlay;
    @BindView(R.id.btnPlayNext)
    Button btnPlayNext;
    @BindView(R.id.btnPlayList)
    Button btnPlayList;

    /**
     * Points at the newest list dialog so that updateSongInfo can refresh its adapter; it stays
     * null until the list button is first pressed.
     */
    private MusicListDialogFragment musicListDialog;

    private DeviceBroadcastReceiver deviceReceiver;
    /**
     * Keeps register and unregister calls paired, because unregistering a receiver that isn't
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    /**
     * Progress state shared by three writers: onResume (cached values), onPlayingProgressReceived
     * (device replies) and the one-second tick (local advance).
     */
    private int currentProgress = 0;
    private int maxProgress = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Seeds the bar and labels from the cached device info so the screen has values while the
        // requests sent by refreshAll are pending.
        maxProgress = DeviceStateHolder.getInstance().deviceInfo.getMaxProgress();
        currentProgress = DeviceStateHolder.getInstance().deviceInfo.getCurrentProgress();
        playingProgressBar.setMax(maxProgress);
        playingProgressBar.setProgress(currentProgress);
        tvTotalDuration.setText(FastClickChecker.getInstance().formatTime(maxProgress));
        tvCurrentProgress.setText(FastClickChecker.getInstance().formatTime(currentProgress));
        refreshAll();
        updateSongInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared receiving flag is cleared whenever the page stops and is set again only in
        // onDestroy, so it stays false after the page returns to the foreground.
        DeviceStateHolder.getInstance().receiving = false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initViews() is the base's hook: it runs right after this method.
        registerDeviceReceiver();

        // Advances the progress display once per second while this page is alive
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Ticks are observed on the main thread, so they may touch the progress views
                // directly; AutoDispose ends the stream with this activity's lifecycle.
                updatePlayingProgress2();
            }
        });

        // The Handler is kept in a field so that onDestroy can cancel this request if the page
        // closes within the 300 ms.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The device is looked up when the runnable fires rather than when it was posted,
                // so a device selected during the delay is still used.
                if (getSelectedDevice() != null) {
                    Log.i(TAG, "setSelectDefaultDeviceAgent: Runnable " + getSelectedDevice().getDeviceName());
                    requestDeviceInfo();
                    requestSongQueue();
                } else {
                    Log.i(TAG, "setSelectDefaultDeviceAgent: Runnable 当前设备为null.");
                }
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDeviceReceiver();
        // Reverses what onStop does to the same flag.
        DeviceStateHolder.getInstance().receiving = true;
        stopRotation();
        // Cancels the delayed device request from initData if it hasn't fired yet; passing null
        // removes every callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void showMusicListDialog() {
        // A new fragment is built on each call, and the field keeps only the latest one.
        musicListDialog = new MusicListDialogFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        musicListDialog.show(ft, "music");
    }

    /**
     * Sets up listeners, the five icons and the cover animator; updateSongInfo and
     * updatePlayModeButton read the drawables and the animator created here.
     */
    public void initViews() {
        mToolbar.setBackground(null);
        seekBarVolume.setVisibility(View.INVISIBLE);
        seekBarVolume.setOnSeekBarChangeListener(this);

        // onResume overwrites this initial position with the cached progress.
        playingProgressBar.setProgress(20);
        playingProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, so one drag sends a single command
                // instead of one per step.
                seekTo(seekBar.getProgress());
            }
        });

        playIcon = getResources().getDrawable(R.drawable.icon_res_music_play);
        pauseIcon = getResources().getDrawable(R.drawable.icon_res_music_pause);

        listModeIcon = getResources().getDrawable(R.drawable.res_icon_music_model_list);
        randomModeIcon = getResources().getDrawable(R.drawable.res_icon_music_model_random);
        singleModeIcon = getResources().getDrawable(R.drawable.res_icon_music_model_one);
        initRotationAnimator();
    }

    private ObjectAnimator rotationAnimator;

    private void initRotationAnimator() {
        // The cover makes one full turn every 6 s at constant speed and repeats forever.
        rotationAnimator = ObjectAnimator.ofFloat(songPic, "rotation", 0f, 360.0f);
        rotationAnimator.setDuration(6 * 1000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // Starting and then pausing leaves the animator both started and paused, so resumeRotation
        // continues from the paused angle instead of calling start again.
        rotationAnimator.start();
        rotationAnimator.pause();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i(TAG, "onStopTrackingTouch: " + seekBar.getProgress());
        // The volume is sent once, on release; the bar's progress value is passed as the percent.
        setVolume(seekBar.getProgress());
    }

    /**
     * Like every device command here, this is silently skipped when no device is selected; only
     * onViewClicked tells the user.
     */
    public void setVolume(int percent) {
        if (getSelectedDevice() != null) {
            getSelectedDevice().setVolume(percent);
        }
    }

    public void seekTo(int progressValue) {
        if (getSelectedDevice() != null) {
            getSelectedDevice().seekTo(progressValue);
        }
    }

    public void updateVolumeBar(int volume) {
        // Only moves the bar: setProgress from code reaches the empty onProgressChanged but never
        // onStopTrackingTouch, so the value is not sent back to the device.
        seekBarVolume.setProgress(volume);
    }

    public void refreshDeviceState() {
        if (getSelectedDevice() != null) {
            // This only sends queries and changes nothing on screen; the display changes when
            // handleDeviceMessage receives device messages.
            getSelectedDevice().getDeviceInfo();
            getSelectedDevice().getVolume();
            getSelectedDevice().getSongQueue();
            getSelectedDevice().getPlayMode();
        }
    }

    public void syncPlayback() {
        if (getSelectedDevice() != null) {
            getSelectedDevice().getPosition();
        }
    }

    public void requestDeviceInfo() {
        if (getSelectedDevice() != null) {
            getSelectedDevice().getDeviceInfo();
        }
    }

    public void requestSongQueue() {
        if (getSelectedDevice() != null) {
            getSelectedDevice().getSongQueue();
            Log.i(TAG, "向设备发出请求获取播放列表-getSongQueue");
        } else {
            Log.e(TAG, "---getSelectDevice() = null");
        }
    }

    private void refreshAll() {
        // Runs on every onResume, so each return to the page re-queries state, position and queue.
        refreshDeviceState();
        syncPlayback();
        requestSongQueue();
    }

    private DeviceAgent getSelectedDevice() {
        // Read fresh on every call, so a change of selection takes effect at once and can even
        // differ between two calls in the same method.
        return MusicPlayerHolder.getInstance().getSelectDevice();
    }

    public void registerDeviceReceiver() {
        // Calling this twice only logs the second time; the receiver object is reused across
        // registrations.
        if (deviceReceiver == null) {
            deviceReceiver = new DeviceBroadcastReceiver();
        }
        if (!receiverRegistered) {
            IntentFilter intentFilter = IntentFilters.getDeviceIntentFilter();
            registerReceiver(deviceReceiver, intentFilter);
            receiverRegistered = true;
            Log.i(TAG, "registerDeviceReceiver.");
        } else {
            Log.d(TAG, "not registerDeviceReceiver.");
        }
    }

    public void unregisterDeviceReceiver() {
        if (deviceReceiver != null && receiverRegistered) {
            unregisterReceiver(deviceReceiver);
            receiverRegistered = false;
            Log.i(TAG, "unregisterDeviceReceiver.");
        } else {
            Log.d(TAG, "not unregisterDeviceReceiver.");
        }
    }

    private boolean isCurrentDevice(String deviceMac) {
        // A null MAC, or no selected device, never counts as the current device.
        if ((getSelectedDevice() == null) || (deviceMac == null)) {
            return false;
        }
        return deviceMac.equals(getSelectedDevice().device.getMac());
    }

    public void onPlayingProgressReceived(Bundle data) {
        // Missing "duration" or "progress" keys read as 0. For example, duration 240 and progress
        // 30 set the bar to 30 of 240, and the tick then counts on from 30.
        String deviceMac = data.getString("deviceMac");
        String deviceName = data.getString("deviceName");

        if ((deviceMac == null) || (getSelectedDevice() == null)) {
            Log.e(TAG, "receivePlayingProgressValue: param is null.");
            return;
        }
        if (isCurrentDevice(deviceMac)) {
            maxProgress = data.getInt("duration");
            currentProgress = data.getInt("progress");
            Log.d(TAG, "receiveGetPosition deviceName: " + deviceName
                    + ",deviceMac: " + deviceMac
                    + ",duration: " + maxProgress
                    + ",progress: " + currentProgress);
            playingProgressBar.setMax(maxProgress);
            playingProgressBar.setProgress(currentProgress);
            tvTotalDuration.setText(FastClickChecker.getInstance().formatTime(maxProgress));
            tvCurrentProgress.setText(FastClickChecker.getInstance().formatTime(currentProgress));
        } else {
            Log.d(TAG, "receivePlayingProgressValue " + "收到设备" + deviceName + "发来的进度." + "不是当前设备. ");
        }
    }

    public void updatePlayingProgress2() {
        // Each tick adds 1 while the song is playing. With max 100 and current 100, the bar shows
        // 100 and the counter becomes 101; on the next tick 101 > 100, so the device is asked for
        // its position instead.
        if (getSelectedDevice() != null) {
            LogUtils.log(TAG, "updatePlayingProgress() ");
            SolvodorSongInfoData mSongInfoData = MusicPlayerHolder.songInfo;
            if ((mSongInfoData != null) && mSongInfoData.isPlay()) {
                playingProgressBar.setMax(maxProgress);
                if (currentProgress <= maxProgress) {
                    if (playingProgressBar != null) {
                        // The post-increment gives the bar the old value while the label below
                        // formats the new one. For example, the bar shows 10 and the text shows
                        // 11.
                        playingProgressBar.setProgress(currentProgress++);
                    }
                    if (tvCurrentProgress != null) {
                        tvCurrentProgress.setText(FastClickChecker.getInstance().formatTime(currentProgress));
                    }
                } else {
                    // Local count ran past the duration: ask the device for the real position
                    getSelectedDevice().getPosition();
                    LogUtils.log(TAG, "updatePlayingProgress()");
                }
            } else {
                Log.v(TAG, "updatePlayingProgress: mSongInfoData is null or device not playing.");
            }
        } else {
            Log.v(TAG, "updatePlayingProgress no device");
        }
    }


    @SuppressLint("NewApi")
    public void updateSongInfo() {
        // The list is refreshed only while its dialog is actually showing; a dismissed fragment is
        // left alone.
        if (musicListDialog != null) {
            Dialog dialog = musicListDialog.getDialog();
            if ((dialog != null) && dialog.isShowing()) {

                musicListDialog.getAdapter().notifyDataSetChanged();
            }
        }
        SolvodorSongInfoData mSongInfoData = MusicPlayerHolder.songInfo;
        if (mSongInfoData != null) {
            String cover = mSongInfoData.mCoverUrl;
            loadCover(cover);
            tvMediaName.setText(mSongInfoData.mTitle);

            // isEmpty covers both a null and an empty artist name, and either falls back to the
            // unknown-artist string.
            if (TextUtils.isEmpty(mSongInfoData.mArtistName)) {
                tvAuthorName.setText(R.string.unkown);
            } else {
                tvAuthorName.setText(mSongInfoData.mArtistName);
            }
            // While playing, the position is re-queried and the cover keeps turning; otherwise the
            // play icon shows and the cover stops at its current angle.
            if (mSongInfoData.isPlay()) {
                syncPlayback();
                btnPlay.setBackground(pauseIcon);
                resumeRotation();
            } else {
                btnPlay.setBackground(playIcon);
                pauseRotation();
            }
        } else {
            Log.e(TAG, "handleMessage: data is null.");
        }
    }

    private void loadCover(String cover) {
        // If the load fails, onResourceReady is not called, so the previous cover and background
        // stay on screen.
        ImageLoader.with(context)
                .asBitmap()
                .load(cover)
                .apply(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // A mutable ARGB_8888 copy is made from Glide's bitmap, and that same copy feeds
                // both the round cover and the blurred background.
                Bitmap bitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap pic = com.blankj.utilcode.util.ImageUtils.toRound(bitmap);
                songPic.setImageDrawable(new BitmapDrawable(getResources(), pic));
                Bitmap backGround = com.blankj.utilcode.util.ImageUtils.fastBlur(bitmap, 0.5f, 8, false);

                mConstraintLayoutContent.setBackground(new BitmapDrawable(getResources(), backGround));
            }
        });
    }

    private void resumeRotation() {
        // Acts only on a paused animator: it resumes if started, otherwise it starts from 0. A
        // running animator is left as it is.
        if (rotationAnimator.isPaused()) {
            if (rotationAnimator.isStarted()) {
                rotationAnimator.resume();
            } else {
                rotationAnimator.start();
            }
        }
    }

    private void pauseRotation() {
        // Relies on initViews having created the animator; only stopRotation checks for null.
        if (!rotationAnimator.isPaused()) {
            rotationAnimator.pause();
        }
    }

    private void stopRotation() {
        // This checks for null, unlike resumeRotation and pauseRotation.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.end();
        }
        if (songPic != null) {
            songPic.clearAnimation();
        }
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.iconVol, R.id.btnCollection, R.id.btnPlayModel, R.id.btnPlayPre, R
            .id.btnPlay, R.id.btnPlayNext, R.id.btnPlayList})
    public void onViewClicked(View view) {
        // The back and list buttons work without a selected device; every other button needs one
        // and otherwise shows the not-connected toast.
        if (view.getId() == R.id.fl_toolbar_left_button) {
            finish();
            return;
        }
        if (view.getId() == R.id.btnPlayList) {
            showMusicListDialog();
            return;
        }
        if (getSelectedDevice() != null) {
            switch (view.getId()) {
                case R.id.iconVol:
                    if (volumeVisible) {
                        seekBarVolume.setVisibility(View.INVISIBLE);
                    } else {
                        seekBarVolume.setVisibility(View.VISIBLE);
                    }
                    volumeVisible = !volumeVisible;
                    break;
                case R.id.btnCollection:
                    break;
                case R.id.btnPlayModel:
                    // Cycle through the three play modes
                    playMode = (playMode + 1) % 3;
                    getSelectedDevice().setPlayMode(playMode);
                    updatePlayModeButton();
                    break;
                case R.id.btnPlayPre:
                    getSelectedDevice().previous();
                    break;
                case R.id.btnPlay:
                    getSelectedDevice().playOrPause();
                    // The position is queried right after toggling so the progress display
                    // re-syncs with the device.
                    getSelectedDevice().getPosition();
                    break;
                case R.id.btnPlayNext:
                    getSelectedDevice().next();
                    break;
                case R.id.btnPlayList:
                    showMusicListDialog();
                    break;
            }
        } else {
            ToastUtils.show(getString(R.string.unconnect_dev));
        }
    }

    /**
     * Any exception from a malformed broadcast, such as a non-numeric action, is caught here and
     * only printed.
     */
    private class DeviceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleDeviceMessage(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void handleDeviceMessage(Intent intent) {
        // The action is expected to be "com.device." followed by a number; "com.device.22", for
        // example, becomes code 22.
        String action = intent.getAction().replace("com.device.", "");
        Bundle bundle = intent.getExtras();
        int actionCode = Integer.parseInt(action);
        // A missing "value" reads as 0.
        int value = bundle.getInt("value", 0);
        String deviceMac = bundle.getString("deviceMac");
        // Messages without a MAC pass the filter and are applied as if they came from the current
        // device.
        if ((deviceMac != null) && !isCurrentDevice(deviceMac)) {
            Log.d(TAG, "receiveMessage: 不是当前设备的信息.忽略掉...");
            return;
        }
        LogUtils.log(TAG, "receiveMessage() action code = " + actionCode);
        // Codes not listed here are ignored.
        switch (actionCode) {
            case 8:
            case 9:
                updateVolumeBar(value);
                break;
            case 22:
                onPlayingProgressReceived(bundle);
                break;
            case 18:
                // The device's mode replaces the local one, so the next play-mode click continues
                // from the device's value.
                playMode = value;
                updatePlayModeButton();
                break;
            case 14:
                updateSongInfo();
                break;
        }
    }

    /**
     * 0, 1 or 2, as drawn by updatePlayModeButton; it starts at 0 and is changed by clicks and by
     * code-18 messages.
     */
    private int playMode;
    private Drawable playIcon;
    private Drawable pauseIcon;

    private Drawable listModeIcon;
    private Drawable singleModeIcon;
    private Drawable randomModeIcon;
    private Handler handler;

    public void updatePlayModeButton() {
        // Any other value leaves the button's current background as it is.
        switch (playMode) {
            case 0:
                btnPlayModel.setBackground(listModeIcon);
                break;
            case 1:
                btnPlayModel.setBackground(singleModeIcon);
                break;
            case 2:
                btnPlayModel.setBackground(randomModeIcon);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_xiaotu;
    }
}

/*
 * Shows the live video of a call that StoryBoxCallActivity has connected, driving the
 * StoryBoxVideoManager singleton. initData sets window flags that keep the screen on and let the
 * layout extend past the screen limits, then calls startVideo. startVideo reads the device id,
 * hands the video container to the manager, registers a listener and starts the stream.
 * releaseVideo tears the call down at most once, either when the user hangs up or when the
 * activity is destroyed while finishing. The audio controls flip a local flag and pass it to the
 * manager.
 */
package com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

public class StoryBoxVideoActivity extends BaseCompatActivity {
    private static final String KEY_DEVICE_ID = "deviceId";

    @BindView(R.id.layoutVideo)
    LinearLayout mLayoutVideo;
    @BindView(R.id.btn_audio)
    Button mBtnAudio;
    @BindView(R.id.btn_hang_up)
    Button mBtnHangUp;
    @BindView(R.id.tv_audio)
    TextView mTvAudio;
    @BindView(R.id.tv_hung_up)
    TextView mTvHungUp;

    private String deviceId;

    /**
     * Local record of the audio state last sent to the manager. It starts false and is flipped by
     * toggleAudio.
     */
    private boolean audioEnabled = false;

    /**
     * Guards releaseVideo, so a hang-up click followed by onDestroy tears the call down only once.
     */
    private boolean videoReleased = false;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_video_ing;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startVideo();
    }

    public void startVideo() {
        // The id is read under the same "deviceId" key that StoryBoxCallActivity puts in the
        // intent.
        deviceId = getIntent().getExtras().getString(KEY_DEVICE_ID);
        StoryBoxVideoManager.getInstance().addVideoView(mLayoutVideo);
        StoryBoxVideoManager.getInstance().setVideoListener(new StoryBoxVideoListener() {
            @Override
            public void onCameraDropped() {
                ToastUtils.show(getString(R.string.camera_dropped));
                StoryBoxVideoActivity.this.finish();
            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoStopped() {

            }

            @Override
            public void onVideoFailed() {

            }
        });
        StoryBoxVideoManager.getInstance().startVideo();
    }

    private void releaseVideo() {
        if (videoReleased) {
            return;
        }
        videoReleased = true;
        // The cast selects the StoryBoxVideoListener overload of setVideoListener. The listener is
        // cleared before the view is removed and the call hung up and released.
        StoryBoxVideoManager.getInstance().setVideoListener((StoryBoxVideoListener) null);
        StoryBoxVideoManager.getInstance().removeVideoView(mLayoutVideo);
        StoryBoxVideoManager.getInstance().hangUp();
        StoryBoxVideoManager.getInstance().release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("VideoActivity", "onSaveInstanceState: ");
        // Saves the device id so that onRestoreInstanceState can recover it when the activity is
        // recreated.
        outState.putString(KEY_DEVICE_ID, deviceId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("VideoActivity", "onViewStateRestored: ");
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("isXWPlaying", false);
            deviceId = savedInstanceState.getString(KEY_DEVICE_ID);
        } else {
            Log.d("VideoActivity", "onViewStateRestored: savedInstanceState is null");
        }
    }

    @Override
    protected void onDestroy() {
        // A screen recreated for a configuration change keeps its call.
        if (isFinishing()) {
            // After a hang-up click this call does nothing, because releaseVideo has already set
            // its guard.
            releaseVideo();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("VideoActivity", "onLowMemory: ...");
    }

    /**
     * 开关音频
     */
    private void toggleAudio() {
        // For example, with audio off a click shows the close-audio drawable and label, sets the
        // flag to true and tells the manager to enable audio.
        if (audioEnabled) {
            //关闭音频
            mBtnAudio.setBackgroundResource(R.drawable.selector_camera_open_audio);
            mTvAudio.setText(R.string.open_audio);
        } else {
            //打开
            mBtnAudio.setBackgroundResource(R.drawable.selector_camera_close_audio);
            mTvAudio.setText(R.string.close_audio);
        }
        audioEnabled = !audioEnabled;
        StoryBoxVideoManager.getInstance().setAudioEnabled(audioEnabled);
    }

    /**
     * Each button shares handling with its caption, so tapping the icon or the text has the same
     * effect.
     */
    @OnClick({R.id.btn_audio, R.id.btn_hang_up, R.id.tv_audio, R.id.tv_hung_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_audio:
            case R.id.tv_audio:
                //开启或关闭音频
                toggleAudio();
                break;

            case R.id.btn_hang_up:
            case R.id.tv_hung_up:
                // Releasing before finish ends the call at once, and onDestroy then finds it
                // already released.
                releaseVideo();
                finish();
                break;
        }
    }
}

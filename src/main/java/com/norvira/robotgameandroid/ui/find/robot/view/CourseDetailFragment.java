/*
 * Course variant of the album screen: it fetches one course album over the network, shows its
 * header and track list, and plays the course locally or on a robot. Each time the screen becomes
 * visible a delayed runnable calls loadAlbum, whose result sets `album` and the media list.
 * playAlbum either plays the first media locally or sends a play-all command to the robot. When no
 * robot is connected, the command is pushed onto playStack, a scan screen opens, and
 * resumePlayback sends the most recent pushed command once EventBus delivers message 2001.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.PlayScene;
import com.norvira.robotgameandroid.bean.base.PlayTerminal;
import com.norvira.robotgameandroid.bean.find.course.CourseAlbum;
import com.norvira.robotgameandroid.bean.find.entity.Media;
import com.norvira.robotgameandroid.control.PlaybackController;
import com.norvira.robotgameandroid.control.PlaybackControllerFactory;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.helper.MediaPlayerHelper;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailFragment extends BaseAlbumFragment {
    private List<Media> medias;
    private Stack<String> playStack;
    private PlaybackController playController;
    /**
     * A field rather than a lambda at the call site so onDestroyView can remove exactly this
     * callback from the main handler.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadAlbum(albumId);
        }
    };

    /**
     * Stores the id under "album_id", the key BaseAlbumFragment.initViews reads.
     */
    public static CourseDetailFragment newInstance(String albumId) {
        CourseDetailFragment courseFragment = new CourseDetailFragment();
        Bundle mArguments = new Bundle();
        mArguments.putString("album_id", albumId);
        courseFragment.setArguments(mArguments);
        return courseFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        playStack = new Stack<>();
        // Both objects must exist before playAlbum, resumePlayback or any event handler runs.
        playController = PlaybackControllerFactory.create();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        mIvAlbumCollect.setVisibility(View.GONE);
        adapter.setPlayScene(PlayScene.COURSE);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads every time the screen becomes visible, after a 100 ms delay on the main handler.
        MyApplication.getMainHandler().postDelayed(loadRunnable, 100);
    }

    /**
     * Sends only the most recently pushed command; the stack is cleared whether or not a robot was
     * connected, so a command is never retried.
     */
    public void resumePlayback() {
        if (playStack.empty()) {
            return;
        }
        if (playController.isRobotConnected()) {
            playController.sendCommand(playStack.pop());
        }
        playStack.clear();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msgEvent) {
        // The base handler runs first to update the play animation; the cases below add list
        // refresh and playback handling.
        super.onEventMainThread(msgEvent);
        int msgId = msgEvent.getMsgId();
        switch (msgId) {
            case 4018:
                adapter.notifyDataSetChanged();
                break;
            case 2001:
                resumePlayback();
                break;
            case 7002:
                ToastUtils.show(getString(R.string.switch_to_app_play));
                // Switching the terminal to APP_PLAY before playAlbum makes that call take the
                // local playback branch.
                DeviceStateHolder.getInstance().playTerminal = PlayTerminal.APP_PLAY;
                playAlbum(album.getSource().getSdkType());
                break;
        }
    }

    /**
     * Called both from the delayed runnable and from retry.
     */
    private void loadAlbum(String albumId) {
        loadingDialog.show();
        RetrofitHelper.create(AlbumApi.class, ApiClient.getBaseUrl())
                .getAlbumDetail(albumId)
                .compose(new ResponseTransformer<CourseAlbum>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(courseAlbum -> {
                    dismissLoadingDialog();
                    if (courseAlbum.getAlbum() != null) {
                        // Must be assigned before updateAlbumInfo, which reads `album`.
                        album = courseAlbum.getAlbum();
                        updateAlbumInfo();
                    }
                    // A null media list keeps whatever list was shown before.
                    if (courseAlbum.getMedias() != null) {
                        medias = courseAlbum.getMedias();
                        adapter.setNewData(medias);
                        // The play-all label is formatted with the track count as a string.
                        mTvPlayAll.setText(getString(R.string.paly_all_song, String.valueOf(medias.size())));
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        // The dialog is dismissed here only when the failure arrives as an
                        // ApiException.
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick({R.id.tv_album_play})
    public void onHeaderClick(View view) {
        // Ignores taps before the first load has set `album`.
        if (view.getId() == R.id.tv_album_play && album != null) {
            playAlbum(album.getSource().getSdkType());
        }
    }

    public void playAlbum(int sdkType) {
        // Does nothing while the list is null or empty.
        if (medias == null || medias.size() < 1) {
            return;
        }
        // The play list is set on every call, for both robot and local playback.
        MediaPlayerHelper.getInstance().setPlayList(medias);
        if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY) {
            if (playController.isRobotConnected()) {
                String command = buildPlayCommand(sdkType);
                playController.sendCommand(command);
                // A direct send supersedes any command queued while disconnected.
                playStack.clear();
            } else {
                Intent intent = new Intent(MyApplication.getAppContext(), ScanActivity.class);
                intent.putExtra("PLAY_RESOURCE", true);
                startActivity(intent);
                // Queued after opening the scan screen; resumePlayback sends it once the 2001
                // event arrives.
                playStack.push(buildPlayCommand(sdkType));
            }
        } else {
            // Local playback always starts from the first track.
            MediaPlayerHelper.getInstance().setCurrentMedia(medias.get(0));
            MediaPlayerHelper.getInstance().play();
        }
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        loadAlbum(albumId);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void updateTitle(String title) {
        // The argument is ignored: below the collapse threshold the title is reset to this fixed
        // text, and only when it differs.
        if (!"课程".equals(tvTitle.getText().toString())) {
            tvTitle.setText("课程");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending load so it cannot run against a destroyed view.
        MyApplication.getMainHandler().removeCallbacks(loadRunnable);
    }

    private String buildPlayCommand(int sdkType) {
        // albumId must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        return CommandBuilder.getInstance().buildPlay(Integer.parseInt(albumId), -1, AppMessage.PlayParams.Action.PLAY_ALL, "", true);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter: data loading is done directly in loadAlbum.
        return null;
    }
}

package com.norvira.robotgameandroid.helper;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.bean.base.EventMsg;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays media on the phone with one MediaPlayer. The player page learns what happens through
 * EventBus: PLAYING_MEDIA_ON_APP (7001) when sound starts, PAUSE_MEDIA_ON_APP (7004) when it is
 * paused or cannot play, COMPLETE_MEDIA_ON_APP (7003) when a media has played to its end.
 */
public class MusicManager {
    private static final String TAG = "MusicManager";

    private static MusicManager instance;

    private MediaPlayer player;
    /**
     * The address being played or prepared, null when there is none.
     */
    private String url;
    private boolean prepared;

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    /**
     * Plays url from its start. The address that is already loaded resumes where it was paused
     * (or starts again after its end) instead of being loaded again; it is reported as playing
     * then, and also when it plays already.
     */
    public void play(String url) {
        if (url != null && url.equals(this.url) && player != null) {
            if (prepared) {
                if (!player.isPlaying()) {
                    player.start();
                }
                post(EventMsg.PLAYING_MEDIA_ON_APP);
            }
            return;
        }
        if (player == null) {
            player = createPlayer();
        } else {
            player.reset();
        }
        prepared = false;
        this.url = url;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            LogUtils2.error(TAG, "play() cannot play " + url, e);
            player.reset();
            this.url = null;
            post(EventMsg.PAUSE_MEDIA_ON_APP);
        }
    }

    /**
     * Pauses the sound. A media still being prepared is dropped, so it does not start later.
     */
    public void pause() {
        if (player == null || url == null) {
            return;
        }
        if (prepared) {
            if (player.isPlaying()) {
                player.pause();
                post(EventMsg.PAUSE_MEDIA_ON_APP);
            }
        } else {
            player.reset();
            url = null;
            post(EventMsg.PAUSE_MEDIA_ON_APP);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Whether sound is playing now: a prepared media that is neither paused nor at its end.
     */
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /**
     * Playback position in milliseconds, 0 while nothing is prepared.
     */
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * Stops playback and frees the player. A later play() creates a new one.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        url = null;
    }

    private MediaPlayer createPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                post(EventMsg.PLAYING_MEDIA_ON_APP);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                post(EventMsg.COMPLETE_MEDIA_ON_APP);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Handled here, so MediaPlayer does not also report a completion.
                LogUtils2.error(TAG, "onError() what = " + what + ", extra = " + extra);
                mp.reset();
                prepared = false;
                url = null;
                post(EventMsg.PAUSE_MEDIA_ON_APP);
                return true;
            }
        });
        return mediaPlayer;
    }

    private void post(int msgId) {
        EventBus.getDefault().post(new EventMsg(msgId, ""));
    }
}

/* Stand-in for the Solvodor story-box SDK (com.solvodor.music, a vendor device SDK not served on Maven Central): only the members this app calls. */
package com.solvodor.music.player;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The player of a story box: its queue of songs (JSON objects with the keys the box reports:
 * song_id, song_name, artists_name, picture, songurl, duration in seconds), the song it is at, its
 * play mode (0 cycle, 1 single, 2 random) and its position, which runs on while it plays. Every
 * change of the song or of play / pause is reported to the listener.
 */
public class MusicPlayer {

    public interface OnChangeListener {
        void onPlayStateChanged(MusicPlayer player);
    }

    private final List<JSONObject> queue = new ArrayList<>();
    private final Random random = new Random();
    private OnChangeListener listener;
    private int index = -1;
    private int mode;
    private boolean playing;
    /** Position in seconds when the song was last started, paused or sought. */
    private int position;
    /** SystemClock.elapsedRealtime() when it last started playing. */
    private long startedAt;

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /** Replaces the queue and plays its song at index from the start. */
    public synchronized void play(List<JSONObject> songs, int startIndex) {
        queue.clear();
        queue.addAll(songs);
        if (queue.isEmpty()) {
            index = -1;
            playing = false;
            position = 0;
        } else {
            index = Math.max(0, Math.min(startIndex, queue.size() - 1));
            startSong();
        }
        changed();
    }

    public synchronized void playOrPause() {
        if (playing) {
            pause();
        } else if (index >= 0) {
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
            changed();
        }
    }

    public synchronized void pause() {
        if (playing) {
            position = getPosition();
            playing = false;
            changed();
        }
    }

    /** Stops and goes back to the start of the song. */
    public synchronized void stop() {
        playing = false;
        position = 0;
        changed();
    }

    /** The next song: the same one in single mode, any one in random mode. */
    public synchronized void next() {
        if (queue.isEmpty()) {
            return;
        }
        if (mode == 2) {
            index = random.nextInt(queue.size());
        } else if (mode == 0) {
            index = (index + 1) % queue.size();
        }
        startSong();
        changed();
    }

    public synchronized void previous() {
        if (queue.isEmpty()) {
            return;
        }
        if (mode == 2) {
            index = random.nextInt(queue.size());
        } else if (mode == 0) {
            index = (index - 1 + queue.size()) % queue.size();
        }
        startSong();
        changed();
    }

    /** Goes to second seconds of the song (within the song). */
    public synchronized void seekTo(int second) {
        int duration = getDuration();
        position = Math.max(0, duration > 0 ? Math.min(second, duration) : second);
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized int getMode() {
        return mode;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /** Seconds into the song; while playing it grows with the time, up to the song's duration. */
    public synchronized int getPosition() {
        if (!playing) {
            return position;
        }
        int now = position + (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
        int duration = getDuration();
        return duration > 0 ? Math.min(now, duration) : now;
    }

    /** Seconds the current song lasts, 0 when it is not known or there is none. */
    public synchronized int getDuration() {
        JSONObject song = current();
        return song == null ? 0 : song.optInt("duration");
    }

    /**
     * The box's song report: the current song's keys plus status ("play" or "pause"),
     * queue_mode, queue_num and queue_index.
     */
    public synchronized JSONObject songInfo() {
        JSONObject info = new JSONObject();
        try {
            JSONObject song = current();
            if (song != null) {
                JSONArray names = song.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    String key = names.getString(i);
                    info.put(key, song.get(key));
                }
            }
            info.put("status", playing ? "play" : "pause");
            info.put("queue_mode", mode);
            info.put("queue_num", queue.size());
            info.put("queue_index", Math.max(index, 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    /** The box's queue report: {"songs": [...]}. */
    public synchronized JSONObject queueInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("songs", new JSONArray(queue));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    private JSONObject current() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    private void startSong() {
        position = 0;
        startedAt = SystemClock.elapsedRealtime();
        playing = true;
    }

    private void changed() {
        if (listener != null) {
            listener.onPlayStateChanged(this);
        }
    }
}

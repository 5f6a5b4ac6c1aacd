/* Stand-in for the Solvodor story-box SDK (com.solvodor.music, a vendor device SDK not served on Maven Central): only the members this app calls. */
package com.solvodor.music.agent;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.solvodor.music.core.StoryBox;
import com.solvodor.music.data.SolvodorSongInfoData;
import com.solvodor.music.model.MusicDevice;
import com.solvodor.music.player.MusicPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The link to one story box. Requests go to the box; its answers come back as broadcasts to this
 * app, with the action ACTION_PREFIX + a message code and the extras deviceMac and deviceName
 * naming the box. A box that is off the network does not answer.
 */
public class DeviceAgent {

    public static final String ACTION_PREFIX = "com.device.";
    /** The box's state as JSON in the extra str_value (device_name, device_id, device_version, ...). */
    public static final int MSG_DEVICE_INFO = 1;
    /** The boxes on the network changed. */
    public static final int MSG_DEVICE_LIST = 2;
    /** The volume (0 to 100) in the extra value, as asked for. */
    public static final int MSG_VOLUME = 8;
    /** The volume in the extra value, after a change. */
    public static final int MSG_VOLUME_CHANGED = 9;
    /** The song or its play state changed (see setSongListener). */
    public static final int MSG_SONG_INFO = 14;
    /** The play mode in the extra value: 0 cycle, 1 single, 2 random. */
    public static final int MSG_PLAY_MODE = 18;
    /** The extras duration and progress, in seconds. */
    public static final int MSG_POSITION = 22;

    /**
     * Gets the box's song reports, parsed, before the MSG_SONG_INFO broadcast that announces them
     * goes out.
     */
    public interface SongListener {
        void onSongInfo(SolvodorSongInfoData info);

        void onSongQueue(ArrayList<SolvodorSongInfoData> songs);
    }

    public final MusicDevice device;
    private final Context context;
    private final StoryBox box;
    private SongListener songListener;

    public DeviceAgent(Context context, MusicDevice device) {
        this.context = context.getApplicationContext();
        this.device = device;
        this.box = StoryBox.find(device.getMac());
        box.player.setOnChangeListener(new MusicPlayer.OnChangeListener() {
            @Override
            public void onPlayStateChanged(MusicPlayer player) {
                reportSong();
            }
        });
    }

    public static String action(int msg) {
        return ACTION_PREFIX + msg;
    }

    public void setSongListener(SongListener songListener) {
        this.songListener = songListener;
    }

    public String getDeviceName() {
        return device.getName();
    }

    /** The box's player. */
    public MusicPlayer getPlayer() {
        return box.player;
    }

    public void getDeviceInfo() {
        if (!box.isOnline()) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("device_name", device.getName());
            info.put("device_id", box.imei);
            info.put("device_version", box.version);
            info.put("device_electricify", box.battery);
            info.put("mac_address", device.getMac());
            info.put("ssid", box.ssid);
            info.put("wifi_signal_level", "4");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = message(MSG_DEVICE_INFO);
        intent.putExtra("str_value", info.toString());
        send(intent);
    }

    public void getVolume() {
        sendValue(MSG_VOLUME, box.volume);
    }

    public void setVolume(int percent) {
        if (box.isOnline()) {
            box.volume = Math.max(0, Math.min(100, percent));
            sendValue(MSG_VOLUME_CHANGED, box.volume);
        }
    }

    public void getPlayMode() {
        sendValue(MSG_PLAY_MODE, box.player.getMode());
    }

    public void setPlayMode(int mode) {
        if (box.isOnline()) {
            box.player.setMode(mode);
            sendValue(MSG_PLAY_MODE, mode);
        }
    }

    public void getPosition() {
        if (!box.isOnline()) {
            return;
        }
        Intent intent = message(MSG_POSITION);
        intent.putExtra("duration", box.player.getDuration());
        intent.putExtra("progress", box.player.getPosition());
        send(intent);
    }

    public void seekTo(int second) {
        if (box.isOnline()) {
            box.player.seekTo(second);
            getPosition();
        }
    }

    /** The queue, then the current song, go to the song listener; MSG_SONG_INFO announces them. */
    public void getSongQueue() {
        if (!box.isOnline()) {
            return;
        }
        if (songListener != null) {
            songListener.onSongQueue(SolvodorSongInfoData.constructSongs(box.player.queueInfo().toString()));
        }
        reportSong();
    }

    public void playOrPause() {
        if (box.isOnline()) {
            box.player.playOrPause();
        }
    }

    public void next() {
        if (box.isOnline()) {
            box.player.next();
        }
    }

    public void previous() {
        if (box.isOnline()) {
            box.player.previous();
        }
    }

    public void stop() {
        if (box.isOnline()) {
            box.player.stop();
        }
    }

    /** The box plays a media of the app's catalogue (the box looks up its name and sound itself). */
    public void playMedia(int mediaId, int albumId, int sdkType, int index) {
        if (!box.isOnline()) {
            return;
        }
        JSONObject song = new JSONObject();
        try {
            song.put("song_id", String.valueOf(mediaId));
            song.put("album_id", albumId);
            song.put("sdk_type", sdkType);
            song.put("index", index);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        box.player.play(Collections.singletonList(song), 0);
    }

    /** The box fetches and installs the latest firmware at its next start. */
    public void upgrade() {
        if (box.isOnline()) {
            box.upgradeRequested = true;
        }
    }

    /** The box forgets its network and leaves it. */
    public void resetNetwork() {
        if (box.isOnline()) {
            box.leaveNetwork();
            send(message(MSG_DEVICE_LIST));
        }
    }

    /** color: RRGGBB. */
    public void setLightColor(String color) {
        if (box.isOnline()) {
            box.lightColor = color;
        }
    }

    /** The box records ten seconds and plays them back. */
    public void startRecord() {
        if (box.isOnline()) {
            box.recordStartedAt = SystemClock.elapsedRealtime();
        }
    }

    public void writeImei(String imei) {
        if (box.isOnline()) {
            box.imei = imei;
        }
    }

    private void reportSong() {
        if (!box.isOnline()) {
            return;
        }
        if (songListener != null) {
            songListener.onSongInfo(new SolvodorSongInfoData(box.player.songInfo()));
        }
        send(message(MSG_SONG_INFO));
    }

    private void sendValue(int msg, int value) {
        if (box.isOnline()) {
            Intent intent = message(msg);
            intent.putExtra("value", value);
            send(intent);
        }
    }

    private Intent message(int msg) {
        Intent intent = new Intent(action(msg));
        intent.putExtra("deviceMac", device.getMac());
        intent.putExtra("deviceName", device.getName());
        return intent;
    }

    /** To this app only, so its manifest receivers get it too. */
    private void send(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

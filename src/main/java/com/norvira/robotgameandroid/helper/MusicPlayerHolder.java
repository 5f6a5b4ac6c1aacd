package com.norvira.robotgameandroid.helper;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.solvodor.music.agent.DeviceAgent;
import com.solvodor.music.core.StoryBox;
import com.solvodor.music.data.SolvodorSongInfoData;
import com.solvodor.music.model.MusicDevice;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The story box the app works with: the boxes the last scan found, the one connected (selected),
 * and what it plays. The song and queue are kept up to date from the box's reports before the
 * reports are announced (action "com.device.14"), so screens read them here when it comes.
 * Event 8006: the list of boxes changed; 8005: the connected box changed.
 */
public class MusicPlayerHolder {

    /** The song the connected box is at, null until it reports one. */
    public static SolvodorSongInfoData songInfo;
    /** The connected box's queue; always this list, so adapters built on it follow it. */
    public static final ArrayList<SolvodorSongInfoData> songList = new ArrayList<>();

    private static final MusicPlayerHolder instance = new MusicPlayerHolder();

    private final ArrayList<MusicDevice> deviceList = new ArrayList<>();
    private DeviceAgent selectDevice;

    public static MusicPlayerHolder getInstance() {
        return instance;
    }

    /** The connected box, null while none is connected. */
    public DeviceAgent getSelectDevice() {
        return selectDevice;
    }

    public boolean isConnected() {
        return selectDevice != null;
    }

    /** The boxes the last scan found (the same list, refilled by each scan). */
    public List<MusicDevice> getDeviceList() {
        return deviceList;
    }

    public void scanDevices() {
        deviceList.clear();
        deviceList.addAll(StoryBox.scan());
        EventBus.getDefault().post(new EventMsg(8006));
    }

    /**
     * Connects the box: what the previous box played is dropped, and the box is asked for its
     * state (its answer to getDeviceInfo tells that it is connected) and its queue.
     */
    public void connect(MusicDevice device) {
        DeviceAgent agent = new DeviceAgent(MyApplication.getContext(), device);
        agent.setSongListener(new DeviceAgent.SongListener() {
            @Override
            public void onSongInfo(SolvodorSongInfoData info) {
                if (selectDevice != agent) {
                    return;
                }
                songInfo = info;
            }

            @Override
            public void onSongQueue(ArrayList<SolvodorSongInfoData> songs) {
                if (selectDevice != agent) {
                    return;
                }
                songList.clear();
                if (songs != null) {
                    songList.addAll(songs);
                }
            }
        });
        songInfo = null;
        songList.clear();
        selectDevice = agent;
        EventBus.getDefault().post(new EventMsg(8005));
        agent.getDeviceInfo();
        agent.getSongQueue();
    }

    /** Stops what the connected box plays. */
    public void stop() {
        if (selectDevice != null) {
            selectDevice.stop();
        }
    }
}

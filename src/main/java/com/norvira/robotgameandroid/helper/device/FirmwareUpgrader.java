package com.norvira.robotgameandroid.helper.device;

import com.norvira.robotgameandroid.bean.find.entity.MediaPlayData;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.solvodor.music.agent.DeviceAgent;
import com.solvodor.music.player.MusicPlayer;

/**
 * Commands to the connected story box that are not playback controls: firmware upgrade, network
 * reset, light colour, recording, IMEI, playing a media of the app's catalogue. Without a
 * connected box a command goes nowhere.
 */
public class FirmwareUpgrader {

    private static final FirmwareUpgrader instance = new FirmwareUpgrader();

    public static FirmwareUpgrader getInstance() {
        return instance;
    }

    /** The connected box, null while none is connected. */
    public DeviceAgent getCurrentDevice() {
        return MusicPlayerHolder.getInstance().getSelectDevice();
    }

    /** The connected box's player, null while none is connected. */
    public MusicPlayer getMusicPlayer() {
        DeviceAgent device = getCurrentDevice();
        return device == null ? null : device.getPlayer();
    }

    public void playMedia(MediaPlayData data) {
        DeviceAgent device = getCurrentDevice();
        if (device != null) {
            device.playMedia(data.getMediaId(), data.getAlbumId(), data.getSdkType(), data.getMediaIndex());
        }
    }

    public void requestUpgrade() {
        DeviceAgent device = getCurrentDevice();
        if (device != null) {
            device.upgrade();
        }
    }

    public void resetNetwork() {
        DeviceAgent device = getCurrentDevice();
        if (device != null) {
            device.resetNetwork();
        }
    }

    /** color: RRGGBB. */
    public void setLightColor(String color) {
        DeviceAgent device = getCurrentDevice();
        if (device != null) {
            device.setLightColor(color);
        }
    }

    public void startRecord() {
        DeviceAgent device = getCurrentDevice();
        if (device != null) {
            device.startRecord();
        }
    }

    public void writeImei(String imei) {
        DeviceAgent device = getCurrentDevice();
        if (device != null) {
            device.writeImei(imei);
        }
    }
}

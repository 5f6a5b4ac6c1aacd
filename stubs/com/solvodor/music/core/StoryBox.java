/* Stand-in for the Solvodor story-box SDK (com.solvodor.music, a vendor device SDK not served on Maven Central): the story box itself, which the SDK talks to over the network. */
package com.solvodor.music.core;

import com.solvodor.music.model.MusicDevice;
import com.solvodor.music.player.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A story box and what it keeps: its player, volume, battery, firmware, IMEI, light colour and the
 * network it joined. A box joins the phone's network when Wi-Fi configuration hands it the
 * network; a scan finds the boxes on it; a network reset makes a box leave it until it is
 * configured again.
 */
public class StoryBox {

    private static final List<StoryBox> BOXES = new ArrayList<>();

    public final MusicDevice device;
    public final MusicPlayer player = new MusicPlayer();
    /** The network it joined, null while it is off the network. */
    public String ssid;
    /** 0 to 100. */
    public int volume = 50;
    /** Percent. */
    public int battery = 100;
    public String version = "1.0.0";
    public String imei = "";
    /** RRGGBB. */
    public String lightColor = "FFFFFF";
    public boolean upgradeRequested;
    /** When the last recording was started (SystemClock.elapsedRealtime()), -1 before any. */
    public long recordStartedAt = -1;

    private StoryBox(MusicDevice device) {
        this.device = device;
    }

    /**
     * A box in configuration mode takes the network: the box that left the network before, else a
     * new one.
     */
    public static synchronized StoryBox join(String ssid) {
        StoryBox box = null;
        for (StoryBox b : BOXES) {
            if (b.ssid == null) {
                box = b;
                break;
            }
        }
        if (box == null) {
            int n = BOXES.size() + 1;
            box = new StoryBox(new MusicDevice("StoryBox-" + n, String.format("02:00:00:00:00:%02X", n)));
            BOXES.add(box);
        }
        box.ssid = ssid;
        return box;
    }

    /** The boxes on the network. */
    public static synchronized List<MusicDevice> scan() {
        List<MusicDevice> found = new ArrayList<>();
        for (StoryBox b : BOXES) {
            if (b.ssid != null) {
                found.add(b.device);
            }
        }
        return found;
    }

    /** The box with this MAC address, null if none is known. */
    public static synchronized StoryBox find(String mac) {
        for (StoryBox b : BOXES) {
            if (b.device.getMac().equals(mac)) {
                return b;
            }
        }
        return null;
    }

    public synchronized boolean isOnline() {
        return ssid != null;
    }

    public synchronized void leaveNetwork() {
        ssid = null;
        player.stop();
    }
}

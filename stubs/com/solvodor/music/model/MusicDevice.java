/* Stand-in for the Solvodor story-box SDK (com.solvodor.music, a vendor device SDK not served on Maven Central): only the members this app calls. */
package com.solvodor.music.model;

/**
 * A story box on the phone's network, as a scan finds it: its name and its MAC address, which
 * identifies it in every message the SDK broadcasts about it.
 */
public class MusicDevice {

    private final String name;
    private final String mac;

    public MusicDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return name + " (" + mac + ")";
    }
}

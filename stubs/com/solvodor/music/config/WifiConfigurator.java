/* Stand-in for the Solvodor story-box SDK (com.solvodor.music, a vendor device SDK not served on Maven Central): only the members this app calls. */
package com.solvodor.music.config;

/**
 * Hands a Wi-Fi network to a story box in configuration mode.
 */
public interface WifiConfigurator {

    /** The outcome of one start, on the main thread. */
    interface ConfigCallback {
        void onConfigSuccess();

        void onConfigFail();
    }

    /**
     * Sends the network's name and password (phoneIp: the phone's IPv4 address as WifiInfo gives
     * it) until the box has joined the network or stop is called.
     */
    void start(String ssid, String password, int phoneIp);

    void stop();
}

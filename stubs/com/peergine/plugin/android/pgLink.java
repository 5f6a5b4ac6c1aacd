/* Stand-in for the Peergine P2P video SDK (com.peergine, a vendor SDK not served on Maven Central): the
 * engine's link to a peer device. The app's own build reaches the engine under obfuscated names only,
 * so this class and its members are named here by what the app's CallManager needs. It plays the
 * device's side: a robot that is online and picks up a call. */
package com.peergine.plugin.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A link to one peer (a robot, by its peer id). Its events reach the listener on the main thread:
 * "Connect" once the peer is reached ("Offline" for an empty peer id), then "Message" with each
 * text the peer sends. The peer here answers a "ringing" call with "display_video" and confirms a
 * "change_definition..." request by sending it back; every text it received is kept in order.
 */
public class pgLink {

    public interface Listener {
        void onEvent(String sAct, String sData, String sPeer);
    }

    /** What the peers received, over every link, in order. */
    private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

    private final String peer;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Listener listener;

    private pgLink(String peer, Listener listener) {
        this.peer = peer;
        this.listener = listener;
    }

    /** Opens a link to the peer; its first event tells whether the peer was reached. */
    public static pgLink connect(String peer, Listener listener) {
        pgLink link = new pgLink(peer, listener);
        link.event(peer == null || peer.isEmpty() ? "Offline" : "Connect", peer);
        return link;
    }

    /** Sends a text to the peer. */
    public void send(String text) {
        if (listener == null) {
            return;
        }
        RECEIVED.add(text);
        if ("ringing".equals(text)) {
            event("Message", "display_video");
        } else if (text.startsWith("change_definition")) {
            event("Message", text);
        }
    }

    /** Closes the link: no more events. */
    public void close() {
        listener = null;
    }

    /** The next text a peer received, or null after the timeout. */
    public static String nextReceived(long timeoutMs) throws InterruptedException {
        return RECEIVED.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void event(final String act, final String data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Listener current = listener;
                if (current != null) {
                    current.onEvent(act, data, peer);
                }
            }
        });
    }
}

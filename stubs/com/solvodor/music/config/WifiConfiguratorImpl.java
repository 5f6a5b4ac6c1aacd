/* Stand-in for the Solvodor story-box SDK (com.solvodor.music, a vendor device SDK not served on Maven Central): only the members this app calls. */
package com.solvodor.music.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solvodor.music.agent.DeviceAgent;
import com.solvodor.music.core.StoryBox;

/**
 * The box in configuration mode hears the network a few seconds after start and joins it; the
 * boxes on the network then change (a DeviceAgent.MSG_DEVICE_LIST broadcast). A network without a
 * name cannot be joined: the start fails.
 */
public class WifiConfiguratorImpl implements WifiConfigurator {

    /** How long the box takes to hear the network and join it. */
    static final long JOIN_DELAY_MS = 3000;

    private final Context context;
    private final ConfigCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WifiConfiguratorImpl(Context context, ConfigCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void start(final String ssid, String password, int phoneIp) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ssid == null || ssid.isEmpty()) {
                    callback.onConfigFail();
                    return;
                }
                StoryBox.join(ssid);
                Intent intent = new Intent(DeviceAgent.action(DeviceAgent.MSG_DEVICE_LIST));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                callback.onConfigSuccess();
            }
        }, JOIN_DELAY_MS);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}

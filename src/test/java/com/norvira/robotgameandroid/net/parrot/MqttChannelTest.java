/*
 * Runs the app's MQTT client against a Moquette broker on a free loopback port. The broker is
 * created on first use and reused for the rest of the JVM, because the app's client is a
 * singleton. The robot keeps publishing a download report to the app's topic until event 4012
 * arrives on the default EventBus. Then, with debug on, a SystemLogReceiver broadcast must reach
 * the robot's subscription to "system-log". The broker address property and the phone and IMEI
 * preferences must be set before ParrotManager.initClient.
 */
package com.norvira.robotgameandroid.net.parrot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norvira.message.AppMessage;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.receiver.SystemLogReceiver;
import com.norvira.robotgameandroid.storage.AppPreferences;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import robot.Robot;

/**
 * The MQTT channel on a local broker (Moquette, left running for the JVM; robot.mqtt points the
 * app at it): the robot's
 * download report on the app's topic becomes the app's event 4012, and a system log broadcast
 * goes out on "system-log".
 */
@RunWith(RobolectricTestRunner.class)
public class MqttChannelTest {

    private static final String PHONE = "13800000051";
    private static final String IMEI = "860000000000058";
    private final Robot robot = new Robot(IMEI);
    /**
     * A blocking queue is used because MQTT deliveries are posted from the client's own thread,
     * not the test thread.
     */
    private final BlockingQueue<EventMsg> events = new LinkedBlockingQueue<>();
    /** Started once per JVM and left running: the app's MQTT client (a singleton) stays on it. */
    private static String broker;

    private static synchronized String broker() throws Exception {
        if (broker == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            config.setProperty("port", String.valueOf(port));
            config.setProperty("allow_anonymous", "true");
            config.setProperty("persistence_enabled", "false");
            config.setProperty("telemetry_enabled", "false");
            // Each start gets its own temporary data directory.
            config.setProperty("data_path", Files.createTempDirectory("broker").toString());
            new Server().startServer(new MemoryConfig(config));
            broker = "127.0.0.1:" + port;
        }
        return broker;
    }

    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        MyApplication.debug = false;
        robot.shutdown();
    }

    @Test
    public void robotReportsReachTheAppAndSystemLogsReachTheServer() throws Exception {
        // The address is set before initClient so the client reads it; since the client is a
        // singleton, the first initialisation in the JVM fixes the broker it uses.
        System.setProperty("robot.mqtt", broker());
        AppPreferences.setPhoneNum(PHONE);
        AppPreferences.setRobotImei(IMEI);
        EventBus.getDefault().register(this);
        // The robot subscribes to "system-log" first, so the later log can be read back with
        // nextBrokerMessage.
        robot.joinBroker(broker(), "system-log");
        ParrotManager.initClient();

        AppMessage.Response download = AppMessage.Response.newBuilder()
                .setType(AppMessage.MessageType.DOWNLOAD_RESOURCE)
                .setDownloadParams(AppMessage.DownloadResourceParams.newBuilder().setMediaId(7).setProgress(60)
                        .setState(AppMessage.DownloadResourceParams.State.DOWNLOADING))
                .build();
        EventMsg report = null;
        long end = System.nanoTime() + 10_000_000_000L;
        // Reports sent before the client has subscribed are lost, so publishing repeats about
        // every 200 ms for up to 10 s. For example, a client that subscribes after one second
        // misses about five reports.
        while (report == null && System.nanoTime() < end) {
            // published until the app's client has joined and subscribed to its topic
            robot.publishToApp(PHONE, download);
            // The first poll waits 200 ms; later polls return at once, so the queue drains without
            // blocking, and the loop stops at the first 4012.
            for (EventMsg e = events.poll(200, TimeUnit.MILLISECONDS); e != null && report == null; e = events.poll()) {
                if (e.getMsgId() == 4012) {
                    report = e;
                }
            }
        }
        assertNotNull("the robot's report reaches the app", report);
        // This is a substring check: the JSON body only has to contain "60" and "7" somewhere.
        assertTrue(report.getBody(), report.getBody().contains("60") && report.getBody().contains("7"));

        // The flag is reset to false in tearDown so it does not carry over to later tests.
        MyApplication.debug = true;
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, SystemLogReceiver.class)
                .putExtra("level", "E").putExtra("tag", "RobotLink").putExtra("msg", "link lost"));
        // Idling the main looper runs the receiver's onReceive; the broker message is then awaited
        // for up to 5 s.
        shadowOf(Looper.getMainLooper()).idle();
        String log = robot.nextBrokerMessage(5000);
        assertNotNull("the system log reaches the broker", log);
        // A broker message reads as the topic, a space, then the payload, which must carry the log
        // text and the phone number.
        assertTrue(log, log.startsWith("system-log ") && log.contains("link lost") && log.contains(PHONE));
    }
}

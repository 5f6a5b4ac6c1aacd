/*
 * Starts SocketService while nothing listens on the configured port. It waits until the failed
 * attempt leaves a delayed task on the main looper, then starts the robot listening on that port
 * and advances the clock 10 s so the retry connects and registers. An upgrade report from the
 * robot must then arrive on the default EventBus as event 4003 with the progress text as its body.
 * tearDown destroys the service, stops the robot and clears robot.socket, so the order of teardown
 * steps matters to the next test.
 */
package com.norvira.robotgameandroid.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.storage.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import robot.Robot;

/**
 * The socket channel (robot.socket points it at the robot stand-in): when nothing answers, the
 * service tries again 10 s later and then registers; a firmware-upgrade report from the robot
 * becomes the app's progress event.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    private final Robot robot = new Robot("860000000000041");
    private final BlockingQueue<EventMsg> events = new LinkedBlockingQueue<>();
    private ServiceController<SocketService> service;

    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
        robot.shutdown();
        System.clearProperty("robot.socket");
    }

    @Test
    public void reconnectsAfterAFailedStartAndDeliversUpgradeProgress() throws Exception {
        AppPreferences.setPhoneNum("13800000041");
        EventBus.getDefault().register(this);
        // The port is reserved and released immediately, so nothing is listening when the service
        // first connects.
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        System.setProperty("robot.socket", "127.0.0.1:" + port);

        // The arguments are the start flags (0) and the start id (1).
        service = Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        long end = System.nanoTime() + 5_000_000_000L;
        // A zero next-task time means nothing is scheduled. The connection attempt is not on the
        // test thread, so the test sleeps in 20 ms steps, for up to 5 s of real time, until a
        // delayed task appears.
        while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
            assertTrue("the failed start schedules a retry", System.nanoTime() < end);
            Thread.sleep(20);
        }
        // Waiting 0 ms confirms that nothing reached the robot before it was listening.
        assertEquals(null, robot.nextSocketFrame(0));

        robot.listenSocket(port);
        // Advancing the clock 10 s runs the scheduled retry, which now finds the robot listening
        // on the reserved port.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String registration = robot.nextSocketFrame(5000);
        assertNotNull("the retry registers", registration);
        assertTrue(registration.contains("\"type\":\"2\"") && registration.contains("13800000041"));

        robot.sendOverSocket(Robot.upgrade(2, "45%"));
        EventMsg progress = events.poll(5, TimeUnit.SECONDS);
        // Other events are skipped. The loop ends at the first 4003 or when a 5 s poll returns
        // null, and the null case then fails assertNotNull.
        while (progress != null && progress.getMsgId() != 4003) {
            progress = events.poll(5, TimeUnit.SECONDS);
        }
        assertNotNull(progress);
        assertEquals("45%", progress.getBody());
    }
}

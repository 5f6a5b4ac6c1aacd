/*
 * Each test builds an AppMessage.RobotState and passes it to the processor that
 * StateProcessor.fromState picks. It then checks the EventMsg posts collected from the default
 * EventBus and the status kept in MyApplication's robot status. Events arrive in the order they
 * are posted, because delivery happens on the test thread. The Wi-Fi and battery tests check both
 * the posted events and the stored copy, and the last test checks which processor is picked when
 * several parts are set or none is.
 */
package com.norvira.robotgameandroid.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvira.message.AppMessage;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.WifiState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A robot state from Bluetooth is routed to its processor, which posts the EventBus events the
 * screens wait for and keeps the robot status that the settings screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class StateProcessorTest {

    /**
     * A plain list is enough because only events posted on the test thread are kept.
     */
    private final List<EventMsg> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMsg msg) {
        // 2002: the app's Bluetooth reader reports "not connected" every second on its own thread
        if (msg.getMsgId() != 2002) {
            events.add(msg);
        }
    }

    @Before
    public void register() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static void handle(AppMessage.RobotState state) {
        // fromState returns null for a state with no part set, so handle must only be given a
        // state that has at least one part.
        StateProcessor.fromState(state).process(state);
    }

    @Test
    public void wifiStateIsPostedAndStored() {
        handle(AppMessage.RobotState.newBuilder().setWifiState(AppMessage.WifiState.newBuilder()
                .setState(AppMessage.WifiState.State.CONNECTED).setName("home").setIp("10.0.0.7")
                .setRssi(-50).setRssiLevel(3)).build());

        // A connected Wi-Fi state posts exactly two events in this order: 4006 with the network
        // name, then 4022.
        assertEquals(2, events.size());
        assertEquals(4006, events.get(0).getMsgId());
        assertEquals("home", events.get(0).getBody());
        assertEquals(4022, events.get(1).getMsgId());
        WifiState stored = MyApplication.getInstance().getRobotStatus().wifiState;
        assertEquals(WifiState.State.CONNECTED, stored.getState());
        assertEquals("home", stored.getName());
        assertEquals("10.0.0.7", stored.getIp());
        assertEquals(3, stored.getRssiLevel());

        events.clear();
        // A FAILED state with no name or address posts 4007 first, and it overwrites the stored
        // state.
        handle(AppMessage.RobotState.newBuilder().setWifiState(AppMessage.WifiState.newBuilder()
                .setState(AppMessage.WifiState.State.FAILED)).build());
        assertEquals(4007, events.get(0).getMsgId());
        assertEquals(WifiState.State.FAILED, MyApplication.getInstance().getRobotStatus().wifiState.getState());
    }

    @Test
    public void batteryIsPostedAndStoredAsPercent() {
        handle(AppMessage.RobotState.newBuilder().setRobotInfo(AppMessage.RobotInfo.newBuilder()
                .setBattery(80).setBatteryState(AppMessage.RobotInfo.BatteryState.CHARGING)
                .setVersionName("1.2.0")).build());

        assertEquals(4015, events.get(0).getMsgId());
        // The event carries the bare number "80", while the stored status adds the percent sign
        // and reads "80%".
        assertEquals("80", events.get(0).getBody());
        assertEquals(4023, events.get(1).getMsgId());
        assertTrue(events.get(1).getBody(), events.get(1).getBody().contains("1.2.0"));
        assertEquals("80%", MyApplication.getInstance().getRobotStatus().battery);
    }

    @Test
    public void firstPresentPartPicksTheProcessor() {
        AppMessage.RobotState both = AppMessage.RobotState.newBuilder()
                .setRobotInfo(AppMessage.RobotInfo.newBuilder().setBattery(50))
                .setMotionMode(AppMessage.MotionMode.TWO_WHEEL).build();
        // Robot info and motion mode are both set, and robot info wins, so the choice follows the
        // processor's check order rather than which field was set first.
        assertTrue(StateProcessor.fromState(both) instanceof RobotInfoProcessor);
        assertNull(StateProcessor.fromState(AppMessage.RobotState.getDefaultInstance()));

        handle(AppMessage.RobotState.newBuilder().setMotionMode(AppMessage.MotionMode.TWO_WHEEL).build());
        handle(AppMessage.RobotState.newBuilder().setAvchatState(AppMessage.AvChatState.newBuilder().setAvchatStatus(1)).build());
        // Each handle call posts on this thread, so 5027 from the motion mode comes before 5026
        // from the AV chat state.
        assertEquals(5027, events.get(0).getMsgId());
        assertEquals(5026, events.get(1).getMsgId());
    }
}

/*
 * Checks two AppPreferences behaviours: the common request parameters built from the stored
 * account, and the event posted when the last played media changes. The test instance registers
 * itself on the default EventBus around each test and collects only events with one id, so the
 * count assertion ignores unrelated events.
 */
package com.norvira.robotgameandroid.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.norvira.robotgameandroid.bean.base.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The stored values that requests and the play screen rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /**
     * Filled on the posting thread by onEvent and read after the setters return, which relies on
     * the events being delivered synchronously.
     */
    private final List<EventMsg> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMsg msg) {
        // The application's own start may post other events meanwhile.
        if (msg.getMsgId() == 4018) events.add(msg);
    }

    @Before
    public void setUp() throws Exception {
        // The default EventBus is process-wide, so registration must be undone in tearDown or
        // later tests would deliver events to a stale instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void commonParamsCarryTheStoredAccountInKeyOrder() {
        AppPreferences.setRobotImei("867000000000001");
        AppPreferences.setPhoneNum("13800000000");
        AppPreferences.setToken("tk-1");

        // A TreeMap keeps its keys in natural String order, which is why "channel" comes first and
        // "version_name" last.
        TreeMap<String, String> params = ParamsBuilder.create().getCommonParams();

        assertEquals("867000000000001", params.get("imei"));
        assertEquals("13800000000", params.get("phone_num"));
        assertEquals("tk-1", params.get("token"));
        assertEquals("2x", params.get("version"));
        assertEquals("android", params.get("channel"));
        assertEquals("utf-8", params.get("input_charset"));
        assertEquals("com.norvira.robotgameandroid", params.get("identity"));
        // A "yyyy-MM-dd HH:mm:ss" shape only; the value itself depends on the clock.
        assertTrue(params.get("timestamp").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("channel", params.firstKey());
        assertEquals("version_name", params.lastKey());
    }

    @Test
    public void lastPlayMediaIsPostedOnlyWhenItChanges() {
        // Sets a known starting value, so 42 below is a change.
        AppPreferences.setLastPlayMedia(0);
        assertEquals(0, AppPreferences.getLastPlayMedia());

        AppPreferences.setLastPlayMedia(42);
        // Setting the same value again must post nothing: exactly one event is expected, with the
        // id 4018 and the new value as its body text.
        AppPreferences.setLastPlayMedia(42);

        assertEquals(42, AppPreferences.getLastPlayMedia());
        assertEquals(1, events.size());
        assertEquals(4018, events.get(0).getMsgId());
        assertEquals("42", events.get(0).getBody());
    }
}

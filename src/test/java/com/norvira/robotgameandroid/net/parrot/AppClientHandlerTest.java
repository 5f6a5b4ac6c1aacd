/*
 * Builds a DOWNLOAD_RESOURCE protobuf response, base64-encodes it between "MSG:" and "@", and
 * passes it to AppClientHandler.received under a given sender id. The test registers itself on the
 * default EventBus and reads the collected events right after received returns. That only works
 * because EventBus's default POSTING mode delivers on the posting thread. Only the sender id
 * differs between the two tests: it equals the stored robot IMEI in one and not in the other.
 */
package com.norvira.robotgameandroid.net.parrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.robotgameandroid.bean.base.DownloadResourceProto;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.net.parrot.paho.Message;
import com.norvira.robotgameandroid.storage.AppPreferences;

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
 * Download progress pushed over MQTT by the bound robot becomes event 4012 with the media, album,
 * progress and state; messages from any other robot are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppClientHandlerTest {

    /**
     * A plain list is enough because every delivery happens on the test thread.
     */
    private final List<EventMsg> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg);
    }

    @Before
    public void setUp() throws Exception {
        // The stored IMEI is what the handler compares the sender against; "robot-2" does not
        // match, so that message produces no event.
        AppPreferences.setRobotImei("robot-1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps events from later tests out of this instance's list.
        EventBus.getDefault().unregister(this);
    }

    private static Message download(String fromId) {
        AppMessage.Response response = AppMessage.Response.newBuilder()
                .setType(AppMessage.MessageType.DOWNLOAD_RESOURCE)
                .setDownloadParams(AppMessage.DownloadResourceParams.newBuilder()
                        .setMediaId(7).setAlbumId(3).setProgress(50)
                        .setState(AppMessage.DownloadResourceParams.State.DOWNLOADING))
                .build();
        Message message = new Message();
        message.setFromId(fromId);
        // NO_WRAP keeps the base64 text on one line; without it, Android's encoder would insert a
        // newline every 76 characters inside the body.
        message.setBody("MSG:" + Base64.encodeToString(response.toByteArray(), Base64.NO_WRAP) + "@");
        return message;
    }

    @Test
    public void boundRobotDownloadProgressIsPosted() {
        new AppClientHandler().received(download("robot-1"));

        assertEquals(1, events.size());
        assertEquals(4012, events.get(0).getMsgId());
        // The event body is JSON, so it is parsed back into DownloadResourceProto to check each
        // field.
        DownloadResourceProto proto = JsonUtils.fromJson(events.get(0).getBody(), DownloadResourceProto.class);
        assertEquals(7, proto.getMediaId());
        assertEquals(3, proto.getAlbumId());
        assertEquals(50, proto.getProgress());
        assertEquals(DownloadResourceProto.DownloadState.DOWNLOADING, proto.getState());
    }

    @Test
    public void otherRobotsAreIgnored() {
        new AppClientHandler().received(download("robot-2"));

        assertTrue(events.isEmpty());
    }
}

/*
 * Exercises the shared CommandBuilder singleton, whose build methods return text frames wrapping a
 * serialized protobuf Request, and whose parseResponse reads Response frames back. decode strips
 * the frame and parses the Request so each test can assert the message type, its parameter block
 * and the optional fields that must stay unset. The builder is never reset, so request ids run on
 * across tests, and only the difference between two consecutive builds is checked.
 */
package com.norvira.robotgameandroid.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.norvira.message.AppMessage;
import com.norvira.message.AppMessage.MessageType;
import com.norvira.message.AppMessage.Request;
import com.norvira.message.AppMessage.RobotAction;
import com.norvira.message.AppMessage.RobotAction.ActionDirection;
import com.norvira.message.AppMessage.RobotAction.ActionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every frame CommandBuilder builds is decoded back ("MSG:" + Base64 + "@") and checked field by
 * field, one test per kind of command.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandBuilderTest {

    /**
     * One instance serves every test method; its id counter keeps counting between them, so no
     * test may assert an absolute id.
     */
    private final CommandBuilder builder = CommandBuilder.getInstance();

    /**
     * Fails the test with the frame text if the framing is wrong; otherwise returns the parsed
     * Request, and a malformed body surfaces as the parser's exception.
     */
    private static Request decode(String frame) throws Exception {
        assertTrue(frame, frame.startsWith("MSG:") && frame.endsWith("@"));
        // Drops the four-character "MSG:" prefix and the final "@"; for "MSG:AAA@" (length 8) this
        // is substring(4, 7), giving "AAA".
        String body = frame.substring(4, frame.length() - 1);
        return Request.parseFrom(Base64.decode(body, Base64.NO_WRAP));
    }

    @Test
    public void dualFootMoveCapsSpeedAndResetsOnlyWhenBothFeetKeep() throws Exception {
        // The left foot is sent speed 9 and the right foot speed 3; the assertions below expect 9
        // to come back as 7 while 3 passes unchanged, and units 4 and 5 pass through as given.
        Request move = decode(builder.buildDualFootMove(ActionDirection.UP, ActionDirection.DOWN, 9, 3, 4, 5));
        assertEquals(MessageType.ACTION, move.getType());
        AppMessage.ActionParams params = move.getActions();
        assertTrue(params.getAvoid());
        // When either foot moves, the reset field must be absent, not merely false.
        assertFalse(params.hasReset());
        RobotAction left = params.getActions(0).getAction(0);
        RobotAction right = params.getActions(0).getAction(1);
        assertEquals(ActionType.LEFT_FOOT, left.getType());
        assertEquals(ActionDirection.UP, left.getDirection());
        assertEquals(7, left.getSpeed());
        assertEquals(4, left.getUnits());
        assertEquals(ActionType.RIGHT_FOOT, right.getType());
        assertEquals(ActionDirection.DOWN, right.getDirection());
        assertEquals(3, right.getSpeed());
        assertEquals(5, right.getUnits());

        // Only the KEEP/KEEP pair sets reset, and this second build's id must be exactly one more
        // than the first's.
        Request stop = decode(builder.buildDualFootMove(ActionDirection.KEEP, ActionDirection.KEEP, 0, 0, 0, 0));
        assertTrue(stop.getActions().getReset());
        assertEquals(move.getId() + 1, stop.getId());
    }

    @Test
    public void singleActionsCarryTheirTypeAndAvoidFlag() throws Exception {
        AppMessage.ActionParams feet = decode(builder.buildFeetAction(ActionDirection.DOWN, 9, 2)).getActions();
        assertTrue(feet.getAvoid());
        RobotAction feetAction = feet.getActions(0).getAction(0);
        assertEquals(ActionType.FEET, feetAction.getType());
        assertEquals(ActionDirection.DOWN, feetAction.getDirection());
        assertEquals(9, feetAction.getSpeed());
        assertEquals(2, feetAction.getUnits());

        // The single-feet build above defaults avoid to true; this overload lets the caller turn
        // it off.
        assertFalse(decode(builder.buildFeetActionWithAvoid(ActionDirection.UP, 5, 2, false)).getActions().getAvoid());

        AppMessage.ActionParams typed = decode(builder.buildTypedAction(ActionDirection.UP, ActionType.RIGHT_FOOT, 5, 2, false)).getActions();
        assertFalse(typed.getAvoid());
        assertEquals(ActionType.RIGHT_FOOT, typed.getActions(0).getAction(0).getType());

        RobotAction motion = decode(builder.buildMotionTwoWheel()).getActions().getActions(0).getAction(0);
        assertEquals(ActionType.MOTION_SWITCH, motion.getType());
        assertEquals(AppMessage.MotionMode.TWO_WHEEL, motion.getMotionMode());
        // A motion switch carries a motion mode but no direction field at all.
        assertFalse(motion.hasDirection());
    }

    @Test
    public void playSendsMediaAndNameOnlyWhenGiven() throws Exception {
        // A media id of -1 and an empty name are the "not given" inputs: the assertions expect
        // both fields to be absent from the PlayParams.
        Request all = decode(builder.buildPlay(12, -1, AppMessage.PlayParams.Action.PLAY_ALL, "", true));
        assertEquals(MessageType.PLAY, all.getType());
        assertEquals(AppMessage.PlayParams.Action.PLAY_ALL, all.getPlay().getAction());
        assertEquals(12, all.getPlay().getAlbumId());
        assertFalse(all.getPlay().hasMediaId());
        assertFalse(all.getPlay().hasName());

        AppMessage.PlayParams one = decode(builder.buildPlay(12, 34, AppMessage.PlayParams.Action.PAUSE, "song", false)).getPlay();
        assertEquals(34, one.getMediaId());
        assertEquals("song", one.getName());
        // The last argument maps to noAction; false here, true in the album build below.
        assertFalse(one.getNoAction());

        AppMessage.PlayAlbumParams album = decode(builder.buildPlayAlbum(3, 2, 1, true)).getPlayAblum();
        assertEquals(3, album.getAlbumId());
        assertEquals(2, album.getResIndex());
        assertEquals(1, album.getPlayMode());
        assertTrue(album.getNoAction());
    }

    @Test
    public void settingsCommandsCarryTheirParams() throws Exception {
        Request wifi = decode(builder.buildWifi("home", "secret"));
        assertEquals(MessageType.WIFI, wifi.getType());
        assertEquals("home", wifi.getWifi().getName());
        assertEquals("secret", wifi.getWifi().getPwd());

        Request bluetooth = decode(builder.buildBluetoothConnect());
        assertEquals(MessageType.BLUETOOTH, bluetooth.getType());
        assertEquals(AppMessage.BluetoothParams.BluetoothType.CONNECT, bluetooth.getBluetooth().getType());

        Request upgrade = decode(builder.buildUpgrade("{\"v\":2}"));
        assertEquals(MessageType.UPGRADE, upgrade.getType());
        assertEquals(1, upgrade.getUpgrade().getType());
        assertEquals("{\"v\":2}", upgrade.getUpgrade().getUpgradeInfo());
    }

    @Test
    public void factoryTestCommands() throws Exception {
        // A non-ASCII text checks that the NLU string survives Base64 and protobuf unchanged, and
        // that no command field is set alongside it.
        Request nlu = decode(builder.buildFactoryTestNlu("故事"));
        assertEquals(MessageType.FACTORY_TEST, nlu.getType());
        assertEquals("故事", nlu.getFactoryTestParams().getNluText());
        assertFalse(nlu.getFactoryTestParams().hasCommand());
        assertEquals(AppMessage.FactoryTestParams.Command.EMOTION,
                decode(builder.buildFactoryTestEmotion()).getFactoryTestParams().getCommand());
        assertEquals(AppMessage.FactoryTestParams.Command.FORGET_WIFI,
                decode(builder.buildFactoryTestForgetWifi()).getFactoryTestParams().getCommand());
    }

    @Test
    public void parseResponseReadsAFrameAndGivesNullForGarbage() {
        AppMessage.Response response = AppMessage.Response.newBuilder()
                .setType(MessageType.UPGRADE)
                .setUpgradeParams(AppMessage.UpgradeParams.newBuilder().setType(2).setDownloadProgress("40%"))
                .build();
        // Builds a Response frame by hand in the same "MSG:" + Base64 + "@" form, so parseResponse
        // is tested independently of the build methods.
        String frame = "MSG:" + Base64.encodeToString(response.toByteArray(), Base64.NO_WRAP) + "@";
        AppMessage.Response.Builder parsed = builder.parseResponse(frame);
        assertEquals(MessageType.UPGRADE, parsed.getType());
        assertEquals("40%", parsed.getUpgradeParams().getDownloadProgress());

        // Two bytes that do not form a valid Response: parseResponse must return null rather than
        // throw.
        assertNull(builder.parseResponse("MSG:" + Base64.encodeToString(new byte[]{(byte) 0xff, 1}, Base64.NO_WRAP) + "@"));
    }
}

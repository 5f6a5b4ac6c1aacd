/*
 * Checks the player page reached from the Healthy Habits album: a picked track plays on the phone,
 * Next moves to another track, play/pause pauses, and robot play with no robot opens the robot
 * scan. Each test goes through playerFor, which installs a fake decoder that records every address
 * into played, logs a new account in, opens the album and then the player. The After method
 * destroys the activities and puts the play terminal back to the phone.
 */
package com.norvira.robotgameandroid.ui.resource;

import static com.norvira.robotgameandroid.ui.resource.MediaScreens.click;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.idle;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.string;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.top;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.waitFor;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.helper.MusicManager;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.robotgameandroid.ui.personal.Screens;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.LinkedHashSet;
import java.util.Set;

/** A track picked on its album page plays on the phone; on the robot it needs a connected robot. */
@RunWith(RobolectricTestRunner.class)
public class PlayingMediaTest {

    /** The addresses the phone's player was given. */
    private final Set<DataSource> played = new LinkedHashSet<>();

    @After
    public void backToThePhone() {
        MediaScreens.close();
        // playTerminal lives in the application's state, which outlives the activities, so a test
        // that switched to robot play would otherwise leave the next test starting on it.
        MyApplication.getAppState().playTerminal = PlayingMediaActivity.PlayTerminal.APP_PLAY;
    }

    @Test
    public void trackPlaysOnThePhone() {
        PlayingMediaActivity player = playerFor("Brush Your Teeth");
        ImageView playPause = player.findViewById(R.id.btn_play_pause);
        // The button's drawable resource id is how the test sees playback start: it turns to the
        // pause icon while the sound plays.
        waitFor("the sound to start", () -> shadowOf(playPause.getDrawable()).getCreatedFromResId() == R.drawable.icon_res_music_pause);
        assertEquals("Healthy Habits", ((TextView) player.findViewById(R.id.tv_album_name)).getText().toString());
        // Exactly one address given to the player means the picked track was loaded once; the set
        // counts a repeated address only once.
        assertEquals(1, played.size());

        click(player.getWindow().getDecorView(), "Next");
        // A second address in played shows a new track was loaded, and the name check ties it to
        // the track after Brush Your Teeth.
        waitFor("the next track", () -> played.size() == 2
                && withText(player.getWindow().getDecorView(), "Time to Sleep") != null);
    }

    @Test
    public void afterNextOnTheLastTrackTheSoundCanBePaused() {
        PlayingMediaActivity player = playerFor("Time to Sleep");
        ImageView playPause = player.findViewById(R.id.btn_play_pause);
        waitFor("the sound to start", () -> MusicManager.getInstance().isPlaying());
        click(player.getWindow().getDecorView(), "Next");

        // the sound goes on: the first tap shows it, the second pauses it
        playPause.performClick();
        waitFor("the pause icon", () -> shadowOf(playPause.getDrawable()).getCreatedFromResId() == R.drawable.icon_res_music_pause);
        playPause.performClick();
        // The second tap has to stop MusicManager; the first only brought back the pause icon.
        waitFor("the pause", () -> !MusicManager.getInstance().isPlaying());
    }

    @Test
    public void robotPlayWithoutRobotOpensTheRobotScan() throws Exception {
        PlayingMediaActivity player = playerFor("Brush Your Teeth");
        waitFor("the sound to start", () -> played.size() == 1);

        player.findViewById(R.id.ll_robot_play).performClick();
        idle();
        // started() drains the recorded activity starts and keeps the last ScanActivity one,
        // failing after 5 s if none came.
        Intent scan = MediaScreens.started(ScanActivity.class);
        assertTrue(scan.getBooleanExtra("PLAY_RESOURCE", false));

        // leaving the scan page with back plays the track on the phone again
        MediaScreens.open(ScanActivity.class, scan).onBackPressed();
        // waitForToast looks through every toast shown so far, so the message still counts if
        // another toast followed it.
        Screens.waitForToast(string(R.string.switch_to_app_play));
    }

    /** Opens the album of "Healthy Habits" from the resource tab and picks the track there. */
    private PlayingMediaActivity playerFor(String track) {
        // the device's decoder: every address plays for 10 min, after 50 ms of preparation
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(600000, 50);
        });
        MainActivity activity = MediaScreens.loggedInOnResourceTab();
        View resource = activity.findFragment(MainFragment.class).findChildFragment(ResourceMainFragment.class).getView();
        waitFor("the latest albums", () -> withText(resource, "Healthy Habits") != null);
        click(resource, "Healthy Habits");
        waitFor("the album's tracks", () -> top(activity) instanceof AlbumFragment
                && withText(top(activity).getView(), track) != null);

        click(top(activity).getView(), track);
        // Robolectric only records the start, so the player is built from the recorded intent with
        // open(), which also lets close() destroy it.
        Intent start = MediaScreens.started(PlayingMediaActivity.class);
        PlayingMediaActivity player = MediaScreens.open(PlayingMediaActivity.class, start);
        waitFor("the track's name", () -> withText(player.getWindow().getDecorView(), track) != null);
        return player;
    }
}

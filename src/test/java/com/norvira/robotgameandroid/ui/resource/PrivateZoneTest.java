/*
 * Fills a new account's private zone through the app and checks its three lists. It stars an album
 * on its page, plays and stars one of its tracks in the player, goes back to the resource tab and
 * opens the private zone from its toolbar. Starred albums, starred tracks and play history each
 * open from the zone and show the expected item, and back() returns to the zone, whose view the
 * test keeps between clicks. The After method destroys the activities the test opened.
 */
package com.norvira.robotgameandroid.ui.resource;

import static com.norvira.robotgameandroid.ui.resource.MediaScreens.click;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.idle;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.string;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.top;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.waitFor;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.withText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;
import com.norvira.robotgameandroid.ui.resource.view.star.PrivateZoneFragment;
import com.norvira.robotgameandroid.ui.resource.view.star.StarAlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.star.StarHistoryFragment;
import com.norvira.robotgameandroid.ui.resource.view.star.StarMediaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the account starred and played shows in its private zone; a played track plays again from there. */
@RunWith(RobolectricTestRunner.class)
public class PrivateZoneTest {

    @After
    public void closeScreens() {
        MediaScreens.close();
    }

    @Test
    public void starredAlbumAndTrackAndPlayedTrackShowInThePrivateZone() {
        // Every address the player gets lasts 600000 ms (10 min) and is ready after 50 ms, so
        // playback starts without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 50));
        MainActivity activity = MediaScreens.loggedInOnResourceTab();
        View resource = activity.findFragment(MainFragment.class).findChildFragment(ResourceMainFragment.class).getView();
        waitFor("the latest albums", () -> withText(resource, "Bugs Up Close") != null);

        // the album starred on its page, a track of it played and starred in the player
        click(resource, "Bugs Up Close");
        waitFor("the album page", () -> top(activity) instanceof AlbumFragment
                && withText(top(activity).getView(), "Busy Bees") != null);
        View album = top(activity).getView();
        album.findViewById(R.id.ll_star).performClick();
        // starred() reads this album page's btn_star, so the wait ends only when its background
        // has become the solid star.
        waitFor("the album starred", () -> starred(album));
        click(album, "Busy Bees");
        // The app only records the player's start; open() builds it from that intent so close()
        // can destroy it.
        PlayingMediaActivity player = MediaScreens.open(PlayingMediaActivity.class, MediaScreens.started(PlayingMediaActivity.class));
        waitFor("the track", () -> withText(player.getWindow().getDecorView(), "Busy Bees") != null);
        player.findViewById(R.id.btn_star).performClick();
        waitFor("the track starred", () -> starred(player.getWindow().getDecorView()));
        player.findViewById(R.id.fl_toolbar_left_button).performClick();
        idle();
        // Each toolbar back press is followed by an idle, leaving the resource tab on top so its
        // own left button can open the zone.
        album.findViewById(R.id.fl_toolbar_left_button).performClick();
        idle();

        resource.findViewById(R.id.fl_toolbar_left_button).performClick();
        waitFor("the private zone", () -> top(activity) instanceof PrivateZoneFragment);
        View zone = top(activity).getView();

        click(zone, string(R.string.res_album_star));
        waitFor("the starred albums", () -> top(activity) instanceof StarAlbumFragment
                && withText(top(activity).getView(), "Bugs Up Close") != null);
        // The starred-album page shows this exact count text for the album.
        assertNotNull(withText(top(activity).getView(), "共2首"));
        // Returns to the zone, so the zone view kept above is shown again for the next click.
        back(activity);

        click(zone, string(R.string.res_media_star));
        waitFor("the starred tracks", () -> top(activity) instanceof StarMediaFragment
                && withText(top(activity).getView(), "Busy Bees") != null);
        back(activity);

        click(zone, string(R.string.res_play_record));
        waitFor("the play history", () -> top(activity) instanceof StarHistoryFragment
                && withText(top(activity).getView(), "Busy Bees") != null);
        // played again from the history: the player opens on it
        click(top(activity).getView(), "Busy Bees");
        // The returned intent is unused: started() failing after 5 s without a
        // PlayingMediaActivity start is the check.
        MediaScreens.started(PlayingMediaActivity.class);
    }

    /** The page's star button shows the solid star. */
    private static boolean starred(View page) {
        // Compares the resource the button's background was created from with the solid star
        // drawable.
        return shadowOf(page.findViewById(R.id.btn_star).getBackground()).getCreatedFromResId()
                == R.drawable.icon_res_music_star_solid;
    }

    private static void back(MainActivity activity) {
        // Uses the top page's own toolbar back button, then idles so the page change is done
        // before the next lookup.
        top(activity).getView().findViewById(R.id.fl_toolbar_left_button).performClick();
        idle();
    }
}

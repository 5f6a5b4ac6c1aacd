/*
 * Drives a category page on a freshly logged-in account: from the resource tab it opens the Songs
 * category, checks its title, its tags and its seven albums, narrows them to the two under one
 * tag, and opens an album from that list. Each step clicks shown text, then polls with
 * MediaScreens.waitFor until the page on top of MainFragment's stack matches. The After method
 * destroys every activity the test opened.
 */
package com.norvira.robotgameandroid.ui.resource;

import static com.norvira.robotgameandroid.ui.resource.MediaScreens.click;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.count;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.top;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.waitFor;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumCategoryFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A category from the resource tab: its tags, its albums, albums of one tag, an album opened. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCategoryTest {

    @After
    public void closeScreens() {
        // Runs after the test even when it fails, so no activity of this test stays alive into the
        // next one.
        MediaScreens.close();
    }

    @Test
    public void categoryListsItsAlbumsFiltersThemByTagAndOpensOne() {
        MainActivity activity = MediaScreens.loggedInOnResourceTab();
        View resource = activity.findFragment(MainFragment.class).findChildFragment(ResourceMainFragment.class).getView();
        waitFor("the categories", () -> withText(resource, "Songs") != null);

        click(resource, "Songs");
        // albums() gives -1 until the page has its list view, so this wait holds only once the
        // category page is on top and its adapter reports exactly 7 albums.
        waitFor("the category page", () -> top(activity) instanceof AlbumCategoryFragment
                && albums(top(activity).getView()) == 7);
        View page = top(activity).getView();
        assertEquals("Songs", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(withText(page, "Age 6-8"));   // a top tag
        assertNotNull(withText(page, "Dance"));     // a sub tag

        click(page, "Lullabies");
        // The tag filters the list on the same page, so the view kept above is reused and its
        // count goes from 7 to 2.
        waitFor("the albums of the tag", () -> albums(page) == 2);
        assertNotNull(withText(page, "Ocean Lullabies"));
        // withText only finds shown views, so this passes whether the album is removed or hidden.
        assertNull(withText(page, "Rain Songs"));

        click(page, "Ocean Lullabies");
        waitFor("the album page", () -> top(activity) instanceof AlbumFragment
                && withText(top(activity).getView(), "Waves and whales") != null);
    }

    private static int albums(View page) {
        RecyclerView albums = page.findViewById(R.id.recyclerView_albums);
        // -1 keeps a page whose list is not built yet apart from an empty list, which count()
        // reports as 0.
        return albums == null ? -1 : count(albums);
    }
}

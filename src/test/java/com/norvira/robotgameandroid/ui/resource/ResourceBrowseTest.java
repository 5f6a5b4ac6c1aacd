/*
 * Drives the logged-in app in Robolectric to the resource tab and checks its catalogue list. A
 * category and the latest album must appear. Scrolling to the end must fill the boutique list with
 * exactly 28 albums. Tapping the latest album must open an album page showing its contents. The
 * MediaScreens helpers find, wait for and click views by their text, and MediaScreens.close runs
 * after each test.
 */
package com.norvira.robotgameandroid.ui.resource;

import static com.norvira.robotgameandroid.ui.resource.MediaScreens.click;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.count;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.top;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.waitFor;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.withText;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource tab: categories, latest and boutique albums, more boutique albums, an album opened. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBrowseTest {

    @After
    public void closeScreens() {
        MediaScreens.close();
    }

    @Test
    public void resourceTabShowsTheCatalogueLoadsMoreAndOpensAnAlbum() {
        MainActivity activity = MediaScreens.loggedInOnResourceTab();
        // The list lives in the ResourceMainFragment nested under MainFragment, so both fragments
        // must already have their views.
        View page = activity.findFragment(MainFragment.class).findChildFragment(ResourceMainFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_resource);

        // The category is waited for because the catalogue arrives after the tab opens; the plain
        // assert on the next line relies on that same load having finished.
        waitFor("the head of the page", () -> withText(list, "Science") != null);     // a category
        assertNotNull(withText(list, "Healthy Habits"));   // the latest album

        // scrolled to its end, the page asks for the boutique page after the first 24 albums
        waitFor("all 28 boutique albums", () -> {
            // The scroll sits inside the condition, so it is repeated on every check and pushes
            // the list to its end again after each new batch appears.
            list.scrollBy(0, 100000);
            // The boutique list is nested in an item of the outer list, so it can be absent until
            // scrolled into view; null counts as not yet loaded.
            RecyclerView boutique = list.findViewById(R.id.recyclerView_boutique_resource);
            return boutique != null && count(boutique) == 28;
        });

        click(list, "Healthy Habits");
        // top is tested as AlbumFragment first, so getView is only read from the album page.
        waitFor("the album page", () -> top(activity) instanceof AlbumFragment
                && withText(top(activity).getView(), "Sleep, food and play") != null);
    }
}

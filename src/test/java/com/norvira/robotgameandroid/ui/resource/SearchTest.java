/*
 * Opens the search page from the resource tab through openSearch, then exercises it. The first
 * test runs a hot keyword to album and track results, opens an album and comes back. It then
 * clears the field to find the keyword in the history, searches it from there and deletes the
 * history. The second test checks the toast for an empty keyword and the empty-result text for a
 * keyword that matches nothing. The history steps rely on SearchMainFragment showing a
 * HotSearchFragment as its top child whenever the field is emptied.
 */
package com.norvira.robotgameandroid.ui.resource;

import static com.norvira.robotgameandroid.ui.resource.MediaScreens.click;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.string;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.top;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.waitFor;
import static com.norvira.robotgameandroid.ui.resource.MediaScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;
import com.norvira.robotgameandroid.ui.resource.view.search.HotSearchFragment;
import com.norvira.robotgameandroid.ui.resource.view.search.SearchMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search page: hot keywords, results, the history it keeps and clears, searches that find nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void closeScreens() {
        MediaScreens.close();
    }

    @Test
    public void hotKeywordFindsAlbumsAndTracksAndStaysInTheHistoryUntilCleared() {
        MainActivity activity = MediaScreens.loggedInOnResourceTab();
        View search = openSearch(activity);
        // The hot keywords load after the page opens, so clicking one must wait until it is shown.
        waitFor("the hot keywords", () -> withText(search, "Moon") != null);

        click(search, "Moon");
        // One keyword must bring back both kinds of result: an album and a track.
        waitFor("the results", () -> withText(search, "The Moon Rabbit") != null     // an album
                && withText(search, "The Moon Rabbit Wakes Up") != null);           // a track
        // An album that does not match must be missing, so the results are filtered by the
        // keyword.
        assertNull(withText(search, "Lighthouse Tales"));
        click(search, "The Moon Rabbit");
        waitFor("the album page", () -> top(activity) instanceof AlbumFragment
                && withText(top(activity).getView(), "Carrots in the Sky") != null);
        // The toolbar's left button leaves the album page; idle lets that navigation settle before
        // the kept search view is used again.
        top(activity).getView().findViewById(R.id.fl_toolbar_left_button).performClick();
        MediaScreens.idle();

        // emptied, the field brings back the hot keywords, and the keyword searched is in the history
        search.findViewById(R.id.fl_clear_search).performClick();
        // The cast holds only if the search page is back on top after leaving the album.
        SearchMainFragment page = (SearchMainFragment) top(activity);
        // The top child is read again on every check, since clearing the field swaps the results
        // child for HotSearchFragment.
        waitFor("the history", () -> page.getTopChildFragment() instanceof HotSearchFragment
                && withText(page.getTopChildFragment().getView().findViewById(R.id.rv_search_history), "Moon") != null);
        // a keyword taken from the history is searched again and stays in it
        click(page.getTopChildFragment().getView().findViewById(R.id.rv_search_history), "Moon");
        // Clicking the history entry must search again, so its track result shows once more.
        waitFor("the results again", () -> withText(search, "The Moon Rabbit Wakes Up") != null);
        search.findViewById(R.id.fl_clear_search).performClick();
        waitFor("the history again", () -> page.getTopChildFragment() instanceof HotSearchFragment
                && withText(page.getTopChildFragment().getView().findViewById(R.id.rv_search_history), "Moon") != null);
        // Deleting the history must remove the keyword from the history list inside the kept
        // search view; idle lets the change apply before the assert.
        search.findViewById(R.id.fl_del_history).performClick();
        MediaScreens.idle();
        assertNull(withText(search.findViewById(R.id.rv_search_history), "Moon"));
    }

    @Test
    public void searchWithoutKeywordOrMatchesShowsWhy() {
        MainActivity activity = MediaScreens.loggedInOnResourceTab();
        View search = openSearch(activity);
        EditText field = search.findViewById(R.id.et_search);

        // Sends the keyboard's search action with the field still empty, which must raise the
        // keyword_can_not_emyty toast instead of searching.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MediaScreens.idle();
        assertEquals(string(R.string.keyword_can_not_emyty), ShadowToast.getTextOfLatestToast());

        // A keyword with no matches must show the empty-result text rather than a list.
        field.setText("xylophone");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the empty result", () -> withText(search, string(R.string.res_text_search_result_is_empty)) != null);
    }

    /**
     * Clicks the search bar on the resource page and waits until SearchMainFragment is on top. It
     * returns that fragment's view, which the tests keep for finding results, buttons and the
     * history list.
     */
    private static View openSearch(MainActivity activity) {
        View resource = activity.findFragment(MainFragment.class).findChildFragment(ResourceMainFragment.class).getView();
        resource.findViewById(R.id.prl_search).performClick();
        waitFor("the search page", () -> top(activity) instanceof SearchMainFragment);
        return top(activity).getView();
    }
}

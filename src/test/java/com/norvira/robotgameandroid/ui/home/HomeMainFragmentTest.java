/*
 * Robolectric tests of the home tab on a fixed 360x640 dp xhdpi screen for a newly created
 * account. startHome logs in, starts the app as the launcher would and waits until the function
 * grid holds 9 items, which every test but the last relies on. The tests click banners and grid
 * rows, wait for the expected page to be on top, and check WebView URLs by reading each one over
 * HTTP with fetch. The last test makes the server refuse the function list through a system
 * property and expects the error layout instead of the grid.
 */
package com.norvira.robotgameandroid.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.view.UseGuideFragment;
import com.norvira.robotgameandroid.ui.home.view.VoiceCommandFragment;
import com.norvira.robotgameandroid.ui.home.view.bind.AddBindRobotFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.URLDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The home tab of a logged-in start: banners, function grid, no-robot popup and the pages they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeMainFragmentTest {

    private MainActivity activity;
    private RecyclerView grid;

    /**
     * Sets activity and grid, which the tests read after this returns.
     */
    private void startHome() throws Exception {
        AppFlow.loginNewAccount();
        activity = (MainActivity) AppFlow.startFromLauncher();
        grid = activity.findViewById(R.id.rv_home_footer);
        // Nine is the item count the home grid is expected to reach, covering entries such as
        // "Voice commands" and "Coming soon".
        AppFlow.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
    }

    @Test
    public void dashboardShowsServerListsAndNoRobotPopupLeadsToBinding() throws Exception {
        startHome();
        assertNotNull(AppFlow.viewWithText(grid, "Voice commands"));
        assertNotNull(AppFlow.viewWithText(grid, "Coming soon"));
        // The banner view keeps its ViewPager as its first child, so the cast depends on that
        // layout.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.iv_main_banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());

        // a new account has no robot: the stored robot is cleared and the fast-bind popup opens
        AppFlow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("", AppPreferences.getRobotImei());
        popup.getContentView().findViewById(R.id.btn_fast_bind).performClick();
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof AddBindRobotFragment);
    }

    @Test
    public void bannerOpensItsPage() throws Exception {
        startHome();
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.iv_main_banner)).getChildAt(0);
        // Clicking the pager's first child opens the page of the banner it shows.
        pages.getChildAt(0).performClick();
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof URLDetailFragment);
        View page = AppFlow.topPage(activity).getView();
        assertEquals("Meet your robot", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // The WebView shadow records the last URL handed to it, which the test checks and then
        // fetches over HTTP itself.
        String url = shadowOf(findWebView(page)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/banner/1.html"));
        assertTrue(fetch(url).contains("Meet your robot"));
    }

    @Test
    public void voiceCommandsListGroupsThatExpand() throws Exception {
        startHome();
        AppFlow.clickRow(grid, "Voice commands");
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof VoiceCommandFragment);
        final View page = AppFlow.topPage(activity).getView();
        // the list is in place of the loading layout once the commands arrived
        AppFlow.waitFor(() -> page.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildCount() == 3);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        AppFlow.clickRow(list, "Music");
        // After Music is expanded the adapter holds 6 items, that is the 3 group rows plus 3 rows
        // under Music.
        assertEquals(6, list.getAdapter().getItemCount());
        // Item rows are bound after layout, so the child text is polled for.
        AppFlow.waitFor(() -> AppFlow.viewWithText(list, "Next song") != null);
    }

    @Test
    public void userGuideLoadsTheServersPage() throws Exception {
        startHome();
        AppFlow.clickRow(grid, "User guide");
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof UseGuideFragment);
        String url = shadowOf(findWebView(AppFlow.topPage(activity).getView())).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/mb-h5/guide/guide.html"));
        assertTrue(fetch(url).contains("Getting started"));
    }

    @Test
    public void refusedHomeListShowsTheErrorLayout() throws Exception {
        // Cleared in the finally block, so a failure here cannot leave the refusal in place for
        // later tests in the same JVM.
        System.setProperty("robot.server.refuse", "fetch_function_list");
        try {
            AppFlow.loginNewAccount();
            activity = (MainActivity) AppFlow.startFromLauncher();
            AppFlow.waitFor(() -> activity.findViewById(R.id.tv_error_retry) != null
                    && activity.findViewById(R.id.tv_error_retry).isShown());
            grid = activity.findViewById(R.id.rv_home_footer);
            // Passes if the grid was never inflated (null) or is present but hidden.
            assertFalse(grid != null && grid.isShown());
        } finally {
            System.clearProperty("robot.server.refuse");
        }
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none.
     */
    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The \A delimiter makes next() return the whole body as one token; an empty body makes
        // next() throw NoSuchElementException.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }
}

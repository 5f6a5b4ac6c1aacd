/*
 * Runs MainActivity for a freshly logged-in account against a test server and covers tab switching
 * through the POP_TO_RESOURCE extra and the app update check. Update tests publish a newer package
 * through the server's back office, start the app from the launcher, and interact with the update
 * dialog. Each update test publishes version "1" again in its finally block, and the first test
 * waits for a stored latest version of 1, so tests depend on that restored baseline.
 * AppUpdateManager is a singleton whose downloadDir is changed by reflection and must be restored
 * by the test that changes it.
 */
package com.norvira.robotgameandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.helper.tools.AppUpdateManager;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.personal.view.PersonalMainFragment;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/** MainActivity of a logged-in user: its tabs, the return to the resource tab, the app update check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * With the server at the baseline version, no update dialog may appear, and the
     * POP_TO_RESOURCE extra must select the resource tab both at creation and through onNewIntent.
     */
    @Test
    public void popToResourceShowsTheResourceTabAndSameVersionShowsNoDialog() throws Exception {
        AppFlow.loginNewAccount();
        // the intent PlayingMediaActivity.finish sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("POP_TO_RESOURCE", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity activity = controller.get();
        // The update check has finished once the stored latest version equals the server's
        // baseline of 1; only then is the absence of a dialog meaningful.
        AppFlow.waitFor(() -> AppPreferences.getLatestVersion() == 1);
        assertResourceTabShown(activity);
        assertNull(updateDialog(activity));

        // the personal tab by its button, then back to resources by the same intent (onNewIntent)
        activity.findViewById(R.id.menu_item_personal).performClick();
        AppFlow.waitFor(() -> !child(activity, PersonalMainFragment.class).isHidden());
        // Delivers the same intent again to the running activity, which must switch back from the
        // personal tab.
        controller.newIntent(intent);
        AppFlow.waitFor(() -> !child(activity, ResourceMainFragment.class).isHidden());
        assertResourceTabShown(activity);
    }

    @Test
    public void newerAppOnTheServerShowsTheUpdateDialog() throws Exception {
        AppFlow.loginNewAccount();
        // Version code "2" is newer than the baseline, and min_support 0 leaves the dialog
        // ignorable.
        publish("2", "1.1", "Faster stories", 0);
        try {
            // startFromLauncher returns the last activity in the splash chain, which is expected
            // to be MainActivity for a logged-in account.
            final MainActivity activity = (MainActivity) AppFlow.startFromLauncher();
            AppFlow.waitFor(() -> updateDialog(activity) != null && updateDialog(activity).getView() != null);
            DialogFragment dialog = updateDialog(activity);
            assertEquals("1.1", ((TextView) dialog.getView().findViewById(R.id.tv_latest_version_name)).getText().toString());
            assertEquals("Faster stories", ((TextView) dialog.getView().findViewById(R.id.tv_update_content)).getText().toString());
            // Ignoring must dismiss the dialog; the wait below fails after about 5 s otherwise.
            dialog.getView().findViewById(R.id.btn_ignore_this).performClick();
            AppFlow.waitFor(() -> updateDialog(activity) == null);
        } finally {
            publish("1", "1.0", "", 0);
        }
    }

    @Test
    public void updateNowDownloadsThePublishedPackageAndOpensTheInstaller() throws Exception {
        AppFlow.loginNewAccount();
        // the singleton outlives the test's device: it downloads to this test's external storage
        ReflectionHelpers.setField(AppUpdateManager.getInstance(), "downloadDir", Environment.getExternalStorageDirectory().getPath());
        // Published after downloadDir is pointed at this test's external storage, so the download
        // writes there.
        publish("2", "1.1", "Faster stories", 0);
        try {
            final MainActivity activity = (MainActivity) AppFlow.startFromLauncher();
            AppFlow.waitFor(() -> updateDialog(activity) != null && updateDialog(activity).getView() != null);
            updateDialog(activity).getView().findViewById(R.id.btn_update_now).performClick();
            // A one-element array lets the lambda store the started intent, since lambdas can only
            // capture effectively final locals.
            Intent[] install = {null};
            AppFlow.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file name includes the published version name ("1.1") and is served through the
            // app's FileProvider authority.
            assertEquals("content://com.norvira.robotgameandroid.fileProvider/update/robotgame-1.1.apk", install[0].getDataString());
        } finally {
            publish("1", "1.0", "", 0);
        }
    }

    @Test
    public void aRequiredUpdateCannotBeIgnoredAndAFailedDownloadClosesItsProgress() throws Exception {
        AppFlow.loginNewAccount();
        // a file stands where the download folder should be, so the package cannot be saved
        String dir = ReflectionHelpers.getField(AppUpdateManager.getInstance(), "downloadDir");
        // A temporary file now stands at the download path, so saving the package there fails.
        ReflectionHelpers.setField(AppUpdateManager.getInstance(), "downloadDir", File.createTempFile("update", ".txt").getPath());
        // Published with min_support 2, which the assertions expect to hide the ignore button.
        publish("2", "1.1", "Faster stories", 2);
        try {
            final MainActivity activity = (MainActivity) AppFlow.startFromLauncher();
            AppFlow.waitFor(() -> updateDialog(activity) != null && updateDialog(activity).getView() != null);
            View dialog = updateDialog(activity).getView();
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_ignore_this).getVisibility());
            dialog.findViewById(R.id.btn_update_now).performClick();
            // The failed download must leave the latest dialog as a ProgressDialog that is no
            // longer showing.
            AppFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ReflectionHelpers.setField(AppUpdateManager.getInstance(), "downloadDir", dir);
            publish("1", "1.0", "", 0);
        }
    }

    /**
     * The resource tab counts as shown only if the bottom bar selects it, its fragment is visible
     * and the personal fragment is hidden.
     */
    private static void assertResourceTabShown(MainActivity activity) {
        BottomNavigationView tabs = activity.findViewById(R.id.bviv_bar);
        assertEquals(R.id.menu_item_resource, tabs.getSelectedItemId());
        assertFalse(child(activity, ResourceMainFragment.class).isHidden());
        assertTrue(child(activity, PersonalMainFragment.class).isHidden());
    }

    /**
     * MainFragment's child fragments are tagged with their class names; a missing one fails with
     * that name.
     */
    private static Fragment child(MainActivity activity, Class<? extends Fragment> cls) {
        Fragment main = activity.findFragment(MainFragment.class);
        Fragment child = main.getChildFragmentManager().findFragmentByTag(cls.getName());
        assertNotNull(cls.getName(), child);
        return child;
    }

    /**
     * Returns the first added DialogFragment, or null when none is added, so it assumes at most
     * one dialog at a time.
     */
    private static DialogFragment updateDialog(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The server's back office publishes an app package (not an app call). */
    private static void publish(String versionCode, String versionName, String content, int minSupport) throws Exception {
        // Only spaces in content are encoded (as "+"); other parameters are placed in the query
        // unencoded.
        URL url = new URL(System.getProperty("robot.server") + "lb2api/api/?service=publish_app_package&version_code="
                + versionCode + "&version_name=" + versionName + "&content=" + content.replace(" ", "+")
                + "&min_support=" + minSupport);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Any status other than 200 fails the calling test before the app is started.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}

/*
 * Starts the app the way the launcher would, with the login flag cleared, and follows the splash
 * screen to the login activity. The needed permissions are granted first, the splash is built from
 * the package's launch intent, and the main looper's clock is advanced so its delayed work runs.
 * The intent the splash started is then built into LoginRootActivity, whose LoginFragment must
 * show the phone field, the password field and the login button.
 */
package com.norvira.robotgameandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.accout.LoginFragment;
import com.norvira.robotgameandroid.ui.accout.LoginRootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app started from its launcher, with nobody logged in, shows the login page after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithoutLoginOpensPasswordLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the login flag, so the splash is expected to route to login rather than to the
        // main screen.
        AppPreferences.setLogin(false);
        // granted up front, so the splash's permission request answers at once
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // Read from the manifest's launcher entry instead of naming SplashActivity, so the test
        // also checks which activity is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The class comes from the intent; asSubclass fails the test if it does not name an
        // Activity.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(splash instanceof SplashActivity);

        // Advances the main looper's clock by 1600 ms, so work the splash posted with a delay up
        // to that long runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started after the splash", next);
        assertEquals(LoginRootActivity.class.getName(), next.getComponent().getClassName());
        // The splash must close itself after handing over to login.
        assertTrue(splash.isFinishing());

        LoginRootActivity login = Robolectric.buildActivity(LoginRootActivity.class, next).setup().get();
        // Runs pending main-thread work, so the fragment transaction completes and the fragment
        // has a view.
        shadowOf(Looper.getMainLooper()).idle();
        LoginFragment fragment = login.findFragment(LoginFragment.class);
        assertNotNull(fragment);
        View page = fragment.getView();
        assertNotNull(page);
        // The phone field is looked up inside its wrapping layout, so the id is only searched
        // within input_phone_num_layout.
        assertTrue(shown(page.findViewById(R.id.input_phone_num_layout).findViewById(R.id.et_phone_am)) instanceof EditText);
        assertTrue(shown(page.findViewById(R.id.et_pwd_am)) instanceof EditText);
        shown(page.findViewById(R.id.btn_login));
    }

    /**
     * Asserts the view exists and is shown, meaning it and all its ancestors are visible; returns
     * it for instanceof checks.
     */
    private static View shown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        return view;
    }
}

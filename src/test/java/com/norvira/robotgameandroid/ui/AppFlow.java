package com.norvira.robotgameandroid.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.ui.accout.model.LoginModel;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test steps shared by the screen tests: a quick login through the server (stored the way the app
 * stores it), the start from the launcher, and waiting for network results on the main looper.
 */
public final class AppFlow {

    private static final AtomicInteger NEXT_PHONE = new AtomicInteger((int) (System.nanoTime() % 100000));

    private AppFlow() {
    }

    /** A new account logged in by SMS code (user_quick_login); LoginModel.saveUserInfo keeps it. */
    public static String loginNewAccount() {
        LocalServer.start();
        // as on a fresh install: no answer of an earlier test in the app's HTTP cache
        try {
            RetrofitHelper.getClientBuilder().build().cache().evictAll();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String phone = "139" + String.format("%08d", NEXT_PHONE.incrementAndGet());
        AccountApi api = RetrofitHelper.create3(AccountApi.class);
        api.fetchQuickLoginCode(phone, "86").blockingFirst();
        String code = System.getProperty("robot.server.lastCode");
        LoginModel.create().saveUserInfo(api.quickLogin(phone, code, "86").blockingFirst().getData().getUserLoginInfo());
        return phone;
    }

    /** Starts the launcher activity and follows what it starts (splash -> main) to the last one. */
    public static Activity startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            intent = shadowOf(app).getNextStartedActivity();
        }
        return activity;
    }

    /** The page on top of the activity's stack (the last added fragment that is not hidden). */
    public static Fragment topPage(FragmentActivity activity) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!all.get(i).isHidden()) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The shown view with this text under root, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (the RecyclerView's child) that shows this text. */
    public static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Idles the main looper until the condition holds (network results arrive on it), at most ~5 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 5 s");
    }
}

package com.norvira.robotgameandroid.ui.resource;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.accout.model.LoginModel;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportFragment;

/** The media screens reached as the app reaches them, for a freshly logged-in account. */
final class MediaScreens {

    private static final AtomicInteger ACCOUNTS = new AtomicInteger();
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private MediaScreens() {
    }

    /**
     * Logs a new account in with a security code (quick login, through the app's AccountApi) and
     * stores it as the login page does, then opens the main page on its resource tab.
     */
    static MainActivity loggedInOnResourceTab() {
        LocalServer.start();
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + ACCOUNTS.incrementAndGet()) % 100000000);
        AccountApi api = RetrofitHelper.create3(AccountApi.class);
        api.fetchQuickLoginCode(phone, "86").blockingFirst();
        String code = System.getProperty("robot.server.lastCode");
        LoginModel.create().saveUserInfo(api.quickLogin(phone, code, "86").blockingFirst().getData().getUserLoginInfo());

        MainActivity activity = open(MainActivity.class, new Intent());
        MainFragment main = activity.findFragment(MainFragment.class);
        assertNotNull(main);
        BottomNavigationView tabs = main.getView().findViewById(R.id.bviv_bar);
        tabs.findViewById(R.id.menu_item_resource).performClick();
        idle();
        ResourceMainFragment resource = main.findChildFragment(ResourceMainFragment.class);
        assertTrue(resource.isSupportVisible());
        return activity;
    }

    /** Starts the activity from the intent (as the system would), to be closed by close(). */
    static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        OPEN.add(0, controller);
        idle();
        return controller.get();
    }

    /**
     * Destroys the activities the test opened, latest first, so that nothing of them (EventBus
     * subscribers, the phone's player) is left for the next test.
     */
    static void close() {
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
        idle();
    }

    /** The page on top of the activity's stack. */
    static SupportFragment top(MainActivity activity) {
        return activity.findFragment(MainFragment.class).getTopFragment();
    }

    /** The last activity of that class that the app started, waiting for it at most 5 s. */
    static Intent started(Class<?> activityClass) {
        Intent[] found = new Intent[1];
        waitFor(activityClass.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activityClass.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds (network replies come on other threads), at most 5 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // the looper's clock moves on too, for the work the app posts with a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The shown view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this text, or its nearest clickable parent (a list row). */
    static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

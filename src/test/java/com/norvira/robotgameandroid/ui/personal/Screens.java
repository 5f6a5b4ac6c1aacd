package com.norvira.robotgameandroid.ui.personal;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import android.support.v7.widget.RecyclerView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.bean.account.UserInfo;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.personal.view.personinfo.PersonalInfoFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the personal, training and factory tests share (besides ui.AppFlow): clicks, waits, toasts, the server's view of the account. */
public final class Screens {

    private Screens() {
    }

    /** What the server now answers to a login of this account (its stored profile), by SMS code. */
    public static UserInfo serverProfile(String phone) {
        AccountApi api = RetrofitHelper.create3(AccountApi.class);
        System.clearProperty("robot.server.lastCode");
        assertTrue(api.fetchQuickLoginCode(phone, "86").blockingFirst().isSuccess());
        return api.quickLogin(phone, System.getProperty("robot.server.lastCode"), "86").blockingFirst()
                .getData().getUserLoginInfo();
    }

    /** Opens the personal info page as a user does: main screen, personal tab, its first row. */
    public static PersonalInfoFragment openPersonalInfo() throws Exception {
        MainActivity activity = (MainActivity) AppFlow.startFromLauncher();
        click(activity.findViewById(R.id.menu_item_personal));
        RecyclerView rows = activity.findViewById(R.id.rv_personal);
        AppFlow.waitFor(() -> rows.isShown() && rows.getChildCount() > 1);
        AppFlow.clickRow(rows, string(R.string.module_name_personal_info));
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof PersonalInfoFragment);
        return (PersonalInfoFragment) AppFlow.topPage(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        assertTrue("not clickable: " + view, view.isEnabled());
        view.performClick();
        idle();
    }

    /** Idles the main looper until the condition holds (network replies arrive on it), at most 5 s. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until a toast with this text is shown (the app's toasts reuse one view: the latest text counts). */
    public static void waitForToast(String expected) throws InterruptedException {
        waitUntil("toast " + expected, () -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (toast.getView() != null && expected.equals(text(toast.getView()))) {
                    return true;
                }
            }
            return ShadowToast.showedToast(expected);
        });
    }

    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

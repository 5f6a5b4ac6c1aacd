package com.norvira.robotgameandroid.ui.home.messagebox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.accout.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the message tests share: accounts logged in the way the app stores them, what other phones
 * and the back office do on the server, starting the message box, and reading its rows.
 */
public final class MessageFlow {

    private MessageFlow() {
    }

    /** Logs an existing account in again by SMS code and stores it as LoginModel does. */
    public static void login(String phone) {
        LocalServer.start();
        AccountApi api = RetrofitHelper.create3(AccountApi.class);
        api.fetchQuickLoginCode(phone, "86").blockingFirst();
        String code = System.getProperty("robot.server.lastCode");
        LoginModel.create().saveUserInfo(api.quickLogin(phone, code, "86").blockingFirst().getData().getUserLoginInfo());
    }

    /** The binding request that the bind screens send for the logged-in account. */
    public static void initiateBind(String imei) {
        assertTrue(RetrofitHelper.create3(BindingApi.class).initiateBind(imei).blockingFirst().isSuccess());
    }

    /**
     * An administrator of a new robot and a member who asked to bind it; the administrator is
     * logged in. Returns {admin, member, imei}.
     */
    public static String[] pendingRequest() {
        String imei = "R" + System.nanoTime();
        String admin = AppFlow.loginNewAccount();
        initiateBind(imei);
        String member = AppFlow.loginNewAccount();
        initiateBind(imei);
        login(admin);
        return new String[]{admin, member, imei};
    }

    /** A back-office call of the server (no app screen makes it): name=value pairs. */
    public static void backOffice(String service, String... params) throws Exception {
        StringBuilder url = new StringBuilder(System.getProperty("robot.server")).append("lb2api/api/?service=").append(service);
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"0000\""));
        }
    }

    /** The message box the way a MESSAGE_INTENT start of MainActivity opens it. */
    public static MainActivity openMessageBox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("INTENT", "MESSAGE_INTENT");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper, its clock moving on (the box reloads 200 ms after it shows), until the
     * condition holds (network results arrive on it), at most ~5 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 5 s");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    /** The row of the page's list (when shown) whose view `id` shows the text, or null. */
    public static View row(View page, int id, String text) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown() && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first row of the page's list (when shown) that shows a view `id`, or null. */
    public static View rowWith(View page, int id) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

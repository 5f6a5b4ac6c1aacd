package com.norvira.robotgameandroid.ui.accout;

import com.norvira.robotgameandroid.ui.personal.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ServerException;
import com.norvira.robotgameandroid.api.AccountApi;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the account tests share: waiting on the main looper, toasts, codes, and accounts made through AccountApi. */
final class AccountScreens {

    private AccountScreens() {
    }

    static void idle() {
        Screens.idle();
    }

    static void click(View view) {
        Screens.click(view);
    }

    /** Idles the main looper until the condition holds (network replies arrive on it), at most 5 s. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        Screens.waitUntil(what, condition);
    }

    static String lastToast() {
        return Screens.lastToast();
    }

    /** The permissions the app asks for at its start (the splash), granted, as a user who went through it. */
    static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    static void waitForToast(String expected) throws InterruptedException {
        waitUntil("toast " + expected, () -> expected.equals(lastToast()));
    }

    static String string(int id) {
        return Screens.string(id);
    }

    /** A phone number no other test has used (mainland format, as ForgetPassword checks). */
    static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Forgets the last security code the server printed, so that the next one can be waited for. */
    static void forgetCode() {
        System.clearProperty("robot.server.lastCode");
    }

    static String waitForCode() throws InterruptedException {
        waitUntil("a security code", () -> System.getProperty("robot.server.lastCode") != null);
        return System.getProperty("robot.server.lastCode");
    }

    /** An account with a password, made with the calls the register screens use. */
    static void registerAccount(String phone, String password) {
        AccountApi api = RetrofitHelper.create3(AccountApi.class);
        forgetCode();
        assertTrue(api.fetchRegisterCode(phone, "86").blockingFirst().isSuccess());
        Map<String, String> params = new HashMap<>();
        params.put("service", "user_info_register");
        params.put("user_name", "Parent");
        String code = System.getProperty("robot.server.lastCode");
        assertTrue(api.login(phone, password, "86", code, params).blockingFirst().isSuccess());
    }

    static boolean canLogIn(String phone, String password) {
        try {
            return RetrofitHelper.create3(AccountApi.class).loginWithPassword(phone, password).blockingFirst().isSuccess();
        } catch (ServerException refused) {
            return false;
        }
    }

    static HttpResult<?> quickLogin(String phone) {
        AccountApi api = RetrofitHelper.create3(AccountApi.class);
        forgetCode();
        assertTrue(api.fetchQuickLoginCode(phone, "86").blockingFirst().isSuccess());
        return api.quickLogin(phone, System.getProperty("robot.server.lastCode"), "86").blockingFirst();
    }

    /** Waits until the activity has started the given activity, and returns its intent. */
    static Intent waitForStart(Activity from, Class<? extends Activity> started) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(started.getSimpleName() + " to start", () -> {
            next[0] = shadowOf(from).peekNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(started.getName(), next[0].getComponent().getClassName());
        return shadowOf(from).getNextStartedActivity();
    }
}

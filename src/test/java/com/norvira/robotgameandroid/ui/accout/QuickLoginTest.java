/*
 * Tests the SMS-code login page, reached from the login page's quick-login link, against the local
 * server. openQuickLogin builds LoginRootActivity and switches to QuickLoginFragment before each
 * test. requestCode asks the server for a code and reads it back from the robot.server.lastCode
 * system property. logIn types the code, ticks the protocol box and submits. The tests then follow
 * where the login leads: the child-profile page for a new number, MainActivity for a registered
 * one, or a refusing toast.
 */
package com.norvira.robotgameandroid.ui.accout;

import static com.norvira.robotgameandroid.ui.accout.AccountScreens.click;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.forgetCode;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.idle;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.newPhone;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.registerAccount;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.string;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitForCode;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitForStart;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitForToast;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.accout.areacode.AreaCodeActivity;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Quick login with an SMS code (QuickLoginFragment, opened from the login page), its area-code picker and its protocol link. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    private LoginRootActivity activity;
    private View page;

    @Before
    public void openQuickLogin() throws Exception {
        LocalServer.start();
        AccountScreens.grantPermissions();
        activity = Robolectric.buildActivity(LoginRootActivity.class).setup().get();
        idle();
        click(activity.findFragment(LoginFragment.class).getView().findViewById(R.id.tv_quick_login));
        page = activity.findFragment(QuickLoginFragment.class).getView();
    }

    private EditText phoneEdit() {
        return page.findViewById(R.id.phone_layout).findViewById(R.id.et_phone_am);
    }

    private String requestCode(String phone) throws InterruptedException {
        phoneEdit().setText(phone);
        // The old code is cleared first, so that waitForCode waits for the one this click produces
        // and not one left by an earlier request.
        forgetCode();
        click(((InputIdentifyLayout) page.findViewById(R.id.identify_layout)).getIdentifyView);
        String code = waitForCode();
        // Waiting for the sent toast as well makes sure the page has handled the reply, not only
        // that the server made a code.
        waitForToast(string(R.string.identify_sended));
        return code;
    }

    private void logIn(String code) {
        ((InputIdentifyLayout) page.findViewById(R.id.identify_layout)).inputEditText.setText(code);
        ((CheckBox) page.findViewById(R.id.cb_allow_protocol)).setChecked(true);
        idle();
        click(page.findViewById(R.id.btn_quick_login));
    }

    @Test
    public void newUserPicksAnAreaCodeAndGoesOnToTheBabyProfile() throws Exception {
        TextView areaCode = page.findViewById(R.id.phone_layout).findViewById(R.id.tv_area_num);
        click(areaCode);
        // The area-code picker is started for a result, so the request is taken from the shadow;
        // the picker is then built with the very intent the page sent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AreaCodeActivity.class.getName(), request.intent.getComponent().getClassName());
        AreaCodeActivity picker = Robolectric.buildActivity(AreaCodeActivity.class, request.intent).setup().get();
        idle();
        RecyclerView list = picker.findViewById(R.id.rv_area_code);
        // Under Robolectric the list has no size until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for rows never laid out; 1080 by 1920
        // gives room for the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(1).itemView); // Hong Kong, China
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The two activities were built separately, so the picker's result is handed back to the
        // login activity by hand.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals("+852", areaCode.getText().toString());

        String phone = newPhone();
        logIn(requestCode(phone));

        // A new number has no child profile yet, so the login moves on to BabyInfoFragment inside
        // the same LoginRootActivity instead of starting MainActivity.
        waitUntil("the baby profile page", () -> activity.findFragment(BabyInfoFragment.class) != null
                && activity.findFragment(BabyInfoFragment.class).isResumed());
        assertTrue(AppPreferences.isLogin());
        assertEquals(phone, AppPreferences.getPhoneNum());
    }

    @Test
    public void wrongCodeIsRefusedAndAReturningUserGoesToMain() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "secret12");
        String code = requestCode(phone);

        // A wrong code that surely differs from the real one: if the server's code happens to be
        // 000000, then 111111 is sent instead.
        logIn(code.equals("000000") ? "111111" : "000000");
        waitForToast("Wrong security code");
        assertNull(shadowOf(activity).getNextStartedActivity());

        logIn(code);
        waitForStart(activity, MainActivity.class);
        assertEquals(phone, AppPreferences.getPhoneNum());
        assertEquals(0x01, AppPreferences.getLoginWay());
    }

    @Test
    public void emptyPhoneAsksForTheNumber() throws Exception {
        phoneEdit().setText("");
        click(((InputIdentifyLayout) page.findViewById(R.id.identify_layout)).getIdentifyView);
        waitForToast(string(R.string.phoneNumberCannotEmpty));
    }

    @Test
    public void protocolPageComesFromTheServer() throws Exception {
        click(page.findViewById(R.id.tv_user_protocol));
        Intent intent = waitForStart(activity, ProtocolAcitivity.class);
        ProtocolAcitivity protocol = Robolectric.buildActivity(ProtocolAcitivity.class, intent).setup().get();
        idle();
        View container = protocol.findViewById(R.id.ll_user_protocol);
        // The container's bottom has to equal its parent's height, so the protocol text reaches
        // the bottom of the screen.
        assertEquals(((View) container.getParent()).getHeight(), container.getBottom());
        WebView web = findWebView(container);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads its agreement from the local server, whose address the robot.server
        // property holds, and the test fetches that same URL to check its text.
        assertTrue(url, url.startsWith(System.getProperty("robot.server")));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("User agreement"));
        }
    }

    /** The web view shown on top (the last one drawn) under view. */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, and each branch depth first. When several
            // web views are present, the one added last, drawn on top, is returned; null means
            // there is none.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Walks the two flows behind the login page's links against the local server. Registering goes
 * from RegisterFragment, with a phone and an SMS code, to RegisterFinishFragment, where a nickname
 * and password finish it and MainActivity opens. Forgetting the password replaces it on
 * ForgetPasswordFragment with a code. Both flows share sendCode, and canLogIn then checks through
 * AccountApi which password the server accepts.
 */
package com.norvira.robotgameandroid.ui.accout;

import static com.norvira.robotgameandroid.ui.accout.AccountScreens.canLogIn;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.InputPhoneAreaCodeLayoutView;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login page's links: register (RegisterFragment, RegisterFinishFragment) and forget password (ForgetPasswordFragment). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Rebuilt in openLoginPage before each test, so each test starts on a fresh login page.
     */
    private LoginRootActivity activity;

    @Before
    public void openLoginPage() throws Exception {
        LocalServer.start();
        AccountScreens.grantPermissions();
        activity = Robolectric.buildActivity(LoginRootActivity.class).setup().get();
        idle();
    }

    /**
     * Clears the last code and taps the page's code button. It waits for both the server's code
     * and the sent toast, then types the code into the same field group.
     */
    private static String sendCode(View page) throws InterruptedException {
        forgetCode();
        click(((InputIdentifyLayout) page.findViewById(R.id.identify_layout)).getIdentifyView);
        String code = waitForCode();
        waitForToast(string(R.string.identify_sended));
        ((InputIdentifyLayout) page.findViewById(R.id.identify_layout)).inputEditText.setText(code);
        return code;
    }

    @Test
    public void registerLogsTheNewAccountInAndOpensMain() throws Exception {
        click(activity.findFragment(LoginFragment.class).getView().findViewById(R.id.register));
        View page = activity.findFragment(RegisterFragment.class).getView();
        String phone = newPhone();
        ((InputPhoneAreaCodeLayoutView) page.findViewById(R.id.phone_layout)).phoneEdit.setText(phone);
        sendCode(page);
        // Idles so that the page has taken in the typed code before Next is clicked.
        idle();
        click(page.findViewById(R.id.btn_next));

        // Next swaps in RegisterFinishFragment inside the same activity, so it is found there
        // rather than in a newly started one.
        View finish = activity.findFragment(RegisterFinishFragment.class).getView();
        ((InputTextLayoutView) finish.findViewById(R.id.nick_name_layout)).editText.setText("Parent");
        ((InputPassWordLayoutView) finish.findViewById(R.id.password_layout)).passwordEdit.setText("secret12");
        ((CheckBox) finish.findViewById(R.id.cb_allow_protocol)).setChecked(true);
        idle();
        click(finish.findViewById(R.id.btn_finish_modify));

        waitForStart(activity, MainActivity.class);
        assertTrue(AppPreferences.isLogin());
        assertEquals(phone, AppPreferences.getPhoneNum());
        assertEquals("Parent", AppPreferences.getUserName());
        // A fresh login through the API proves that the password set on the finish page is the one
        // the server stored.
        assertTrue(canLogIn(phone, "secret12"));
    }

    @Test
    public void forgottenPasswordIsReplacedWithACode() throws Exception {
        String phone = newPhone();
        // The account has to exist already with a known password, so that the reset can be shown
        // to replace it.
        registerAccount(phone, "secret12");
        click(activity.findFragment(LoginFragment.class).getView().findViewById(R.id.forget_password));
        View page = activity.findFragment(ForgetPasswordFragment.class).getView();
        ((EditText) page.findViewById(R.id.et_phone_am)).setText(phone);
        sendCode(page);
        ((InputPassWordLayoutView) page.findViewById(R.id.password_layout)).passwordEdit.setText("newpass34");
        idle();
        click(page.findViewById(R.id.btn_finish_modify));

        waitForToast(string(R.string.modify_password_success));
        // After success the forget page is removed, which leaves the login page showing again.
        waitUntil("the login page again", () -> activity.findFragment(ForgetPasswordFragment.class) == null);
        assertTrue(canLogIn(phone, "newpass34"));
        // The old password has to be refused now; canLogIn turns the server's refusal exception
        // into false.
        assertFalse(canLogIn(phone, "secret12"));
    }
}

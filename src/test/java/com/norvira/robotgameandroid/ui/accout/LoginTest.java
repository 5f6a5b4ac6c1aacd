/*
 * Tests the password login page against the local server. Accounts are made first through
 * AccountApi; then the page's fields are filled and its buttons clicked. Results are checked
 * through the activity started, the toast shown and what AppPreferences holds. setUp starts the
 * server and grants the app's permissions before every test, and openLoginPage and type are the
 * shared steps for building the page and filling it.
 */
package com.norvira.robotgameandroid.ui.accout;

import static com.norvira.robotgameandroid.ui.accout.AccountScreens.click;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.idle;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.newPhone;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.registerAccount;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.string;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitForStart;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitForToast;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password login from the login page (LoginFragment -> LoginPresenter -> LoginModel -> user_login), and its WeChat button. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AccountScreens.grantPermissions();
    }

    /**
     * Builds and resumes LoginRootActivity, then idles so that its login fragment is attached
     * before a test looks it up.
     */
    private static LoginRootActivity openLoginPage() {
        LoginRootActivity activity = Robolectric.buildActivity(LoginRootActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The phone field sits inside input_phone_num_layout, so it is found through that layout.
     * Idling after setting both texts lets anything the page does on a text change finish before
     * the click.
     */
    private static void type(View page, String phone, String password) {
        ((EditText) page.findViewById(R.id.input_phone_num_layout).findViewById(R.id.et_phone_am)).setText(phone);
        ((EditText) page.findViewById(R.id.et_pwd_am)).setText(password);
        idle();
    }

    @Test
    public void passwordLoginOpensMainAndTheNumberIsRememberedForTheNextLogin() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "secret12");
        // registerAccount logs in through the API, so the flag is cleared here; the isLogin check
        // below can then only pass through the page's own login.
        AppPreferences.setLogin(false);

        LoginRootActivity activity = openLoginPage();
        View page = activity.findFragment(LoginFragment.class).getView();
        type(page, phone, "secret12");
        click(page.findViewById(R.id.btn_login));

        waitForStart(activity, MainActivity.class);
        assertTrue(AppPreferences.isLogin());
        assertEquals(phone, AppPreferences.getPhoneNum());
        assertFalse(AppPreferences.getToken().isEmpty());

        // the next login page offers the number again
        View next = openLoginPage().findFragment(LoginFragment.class).getView();
        // Reading the field straight after openLoginPage shows that the number is filled in when
        // the page is set up, with nothing typed.
        assertEquals(phone, ((EditText) next.findViewById(R.id.input_phone_num_layout).findViewById(R.id.et_phone_am))
                .getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheButtonComesBack() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "secret12");
        LoginRootActivity activity = openLoginPage();
        View page = activity.findFragment(LoginFragment.class).getView();
        type(page, phone, "wrong123");
        View button = page.findViewById(R.id.btn_login);
        click(button);

        // The toast text is the server's own refusal message, not an app string, so it is matched
        // literally.
        waitForToast("Wrong phone number or password");
        // The button only comes back once the failed reply has been handled, so it is polled
        // rather than checked at once.
        waitUntil("the login button back", button::isEnabled);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferences.isLogin());
    }

    @Test
    public void typedPasswordIsHiddenUntilItsToggleShowsIt() throws Exception {
        View page = openLoginPage().findFragment(LoginFragment.class).getView();
        EditText password = page.findViewById(R.id.et_pwd_am);
        // The field starts masked, and each click on show_password flips it, so two clicks bring
        // the mask back.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(page.findViewById(R.id.show_password));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(page.findViewById(R.id.show_password));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void weChatLoginSaysItIsUnavailable() throws Exception {
        View page = openLoginPage().findFragment(LoginFragment.class).getView();
        click(page.findViewById(R.id.btn_wx_login));
        // No account is made first; the WeChat button is expected to answer with the unavailable
        // message alone.
        waitForToast(string(R.string.wx_login_unavailable));
    }
}

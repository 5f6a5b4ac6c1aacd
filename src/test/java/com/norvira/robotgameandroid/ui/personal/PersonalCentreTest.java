/*
 * Tests the personal-info page of a freshly logged-in account against the local server. It covers
 * nicknames accepted and refused, a password change confirmed by an SMS code, an avatar picked
 * from the gallery, the WeChat bind status and its unbinding, and logging off. Each test opens the
 * page with Screens.openPersonalInfo, reaches a sub-page through openFrom, and taps through
 * Screens.click. Results are awaited through a toast, the page on top, or the server's stored
 * profile. finishPendingWork runs after each test and advances the main looper 61 seconds, so
 * timers started by the pages end before the next test.
 */
package com.norvira.robotgameandroid.ui.personal;

import static com.norvira.robotgameandroid.ui.personal.Screens.click;
import static com.norvira.robotgameandroid.ui.personal.Screens.openPersonalInfo;
import static com.norvira.robotgameandroid.ui.personal.Screens.serverProfile;
import static com.norvira.robotgameandroid.ui.personal.Screens.string;
import static com.norvira.robotgameandroid.ui.personal.Screens.waitForToast;
import static com.norvira.robotgameandroid.ui.personal.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.accout.LoginRootActivity;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.personal.view.personinfo.ModifyNickNameFragment;
import com.norvira.robotgameandroid.ui.personal.view.personinfo.ModifyPasswordFragment;
import com.norvira.robotgameandroid.ui.personal.view.personinfo.PersonalInfoFragment;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.Request;
import okhttp3.Response;

/** The personal centre: tab -> personal info (WeChat status, nickname, password, avatar, log out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalCentreTest {

    /** Lets what the pages left running (the code button's 60 s countdown, click debouncing) end within the test. */
    @After
    public void finishPendingWork() {
        // 61 seconds is one more than the countdown, so even a countdown started just before the
        // test ended runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /**
     * Clicks the row with this id on the info page, waits until a fragment of the given class is
     * on top, and returns that fragment. If a different page opens, the wait gives up and the test
     * fails.
     */
    private static Fragment openFrom(PersonalInfoFragment info, int row, Class<?> page) throws Exception {
        click(info.getView().findViewById(row));
        AppFlow.waitFor(() -> page.isInstance(AppFlow.topPage(info.getActivity())));
        return AppFlow.topPage(info.getActivity());
    }

    /**
     * Types the name, then taps the toolbar's right-hand text, which submits it.
     */
    private static void saveNickname(Fragment page, String name) {
        ((EditText) page.getView().findViewById(R.id.editText)).setText(name);
        click(page.getView().findViewById(R.id.tv_text_right));
    }

    @Test
    public void nicknameIsSavedOnTheServerAndShownOnTheInfoPage() throws Exception {
        String phone = AppFlow.loginNewAccount();
        PersonalInfoFragment info = openPersonalInfo();
        View page = info.getView();
        assertEquals(phone, ((TextView) page.findViewById(R.id.tv_phone_number)).getText().toString());

        saveNickname(openFrom(info, R.id.rl_modify_nickname, ModifyNickNameFragment.class), "Mum");

        waitForToast(string(R.string.modify_success));
        // Success closes the nickname page, leaving the same info fragment instance on top.
        AppFlow.waitFor(() -> AppFlow.topPage(info.getActivity()) == info);
        // The new name is checked in three places: the stored preferences, the info page and the
        // server's profile.
        assertEquals("Mum", AppPreferences.getUserName());
        assertEquals("Mum", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Mum", serverProfile(phone).getUserName());
    }

    @Test
    public void aNicknameTheServerRefusesKeepsThePageAndTheOldName() throws Exception {
        String phone = AppFlow.loginNewAccount();
        PersonalInfoFragment info = openPersonalInfo();
        Fragment page = openFrom(info, R.id.rl_modify_nickname, ModifyNickNameFragment.class);

        // At 26 characters this name is longer than the 16 the server allows, so it is refused
        // with the toast below.
        saveNickname(page, "A name far too long for it");

        waitForToast("A nickname has 1 to 16 characters");
        // The nickname page stays on top. The stored name and the server's name stay the old one,
        // which for a new account equals its phone number.
        assertTrue(AppFlow.topPage(info.getActivity()) == page);
        assertEquals(phone, AppPreferences.getUserName());
        assertEquals(phone, serverProfile(phone).getUserName());
    }

    @Test
    public void passwordIsChangedWithACodeSentToThePhone() throws Exception {
        String phone = AppFlow.loginNewAccount();
        PersonalInfoFragment info = openPersonalInfo();
        View page = openFrom(info, R.id.rl_modify_pwd, ModifyPasswordFragment.class).getView();
        assertEquals(phone, ((TextView) page.findViewById(R.id.tv_phone_am)).getText().toString());
        // Each of these views must be laid out with a height and end inside the page, so none is
        // pushed off the 640dp-high screen this class is configured with.
        for (int field : new int[] {R.id.password_layout, R.id.btn_finish_modify, R.id.tv_phone_am}) {
            assertTrue(page.findViewById(field).getHeight() > 0 && page.findViewById(field).getBottom() <= page.getHeight());
        }
        InputIdentifyLayout code = page.findViewById(R.id.identify_layout);

        // Cleared first, so the code read below is the one this request produced and not the one
        // from the login.
        System.clearProperty("robot.server.lastCode");
        click(code.getIdentifyView);
        waitForToast(string(R.string.identify_sended));
        // The local server puts the code it sent into this property. Typing it here stands in for
        // reading the SMS.
        code.inputEditText.setText(System.getProperty("robot.server.lastCode"));
        ((InputPassWordLayoutView) page.findViewById(R.id.password_layout)).passwordEdit.setText("newpass12");
        click(page.findViewById(R.id.btn_finish_modify));

        waitForToast(string(R.string.modify_password_success));
        AppFlow.waitFor(() -> AppFlow.topPage(info.getActivity()) == info);
        // A password login with the new password shows that the change reached the server.
        assertTrue(RetrofitHelper.create3(AccountApi.class).loginWithPassword(phone, "newpass12").blockingFirst().isSuccess());
    }

    @Test
    public void aPickedAvatarIsUploadedAndShown() throws Exception {
        String phone = AppFlow.loginNewAccount();
        PersonalInfoFragment info = openPersonalInfo();
        click(info.getView().findViewById(R.id.iv_user_avatar));

        // the gallery (a device app) is asked for a picture; it answers with this one
        Intent pick = shadowOf(info.getActivity()).peekNextStartedActivityForResult().intent;
        // The avatar tap asks for a picture with ACTION_PICK. No gallery runs here, so the test
        // answers the request itself.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8 by 8 PNG of a single colour is written to app storage, and its file URI is returned
        // as the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The toast with the finish text marks the upload as done.
        waitForToast(string(R.string.button_text_finish));
        // the server keeps the picture: the next login gives its address
        String url = serverProfile(phone).getHeadPortraitUrl();
        // The picture is fetched from the server's address and must equal, byte for byte, the PNG
        // written above, which shows that the picked file was uploaded unchanged.
        try (Response response = RetrofitHelper.getClientBuilder().build().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), response.body().bytes());
        }
    }

    @Test
    public void weChatStatusComesFromTheServerAndLogOffReturnsToTheLoginPage() throws Exception {
        AppFlow.loginNewAccount();
        PersonalInfoFragment info = openPersonalInfo();
        TextView status = info.getView().findViewById(R.id.tv_wx_bind_status);
        // A new account has no WeChat bound. Its status arrives from the server after the page is
        // shown, hence the wait.
        waitUntil("the WeChat status", () -> string(R.string.has_not_bind).equals(status.getText().toString()));

        click(info.getView().findViewById(R.id.btn_logoff));
        // Logging off starts LoginRootActivity and clears the stored login state.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginRootActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppPreferences.isLogin());
    }

    @Test
    public void tappingTheBoundWeChatRowUnbindsIt() throws Exception {
        String phone = AppFlow.loginNewAccount();
        // The back office records a WeChat binding for this phone, so the page shows that nickname
        // as the status.
        MessageFlow.backOffice("wx_bind_report", "phone", phone, "nick_name", "Tom's WeChat");
        PersonalInfoFragment info = openPersonalInfo();
        TextView status = info.getView().findViewById(R.id.tv_wx_bind_status);
        waitUntil("the bound WeChat", () -> "Tom's WeChat".equals(status.getText().toString()));

        // Tapping the row while a WeChat is bound unbinds it. The status then falls back to the
        // not-bound text.
        click(info.getView().findViewById(R.id.rl_wx_bind));
        // the row shows the server's status again after the unbinding
        waitUntil("the unbinding", () -> string(R.string.has_not_bind).equals(status.getText().toString()));
    }
}

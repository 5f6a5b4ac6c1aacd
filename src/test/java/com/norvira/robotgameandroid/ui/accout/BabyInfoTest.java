/*
 * Drives a new user's child-profile page end to end against the local server. A quick login
 * creates the user, and the page refuses to save a nickname without a gender. Once a gender is
 * picked, the page saves the profile and opens the main page. The saved profile is then read back
 * through AccountApi.getBabyList to check what reached the server.
 */
package com.norvira.robotgameandroid.ui.accout;

import static com.norvira.robotgameandroid.ui.accout.AccountScreens.click;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.idle;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.newPhone;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.quickLogin;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.string;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitForStart;
import static com.norvira.robotgameandroid.ui.accout.AccountScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.LocalServer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.bean.account.BabyInfo;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A new user's child profile (BabyInfoFragment in its host BabyInfoActivity): add_user_member, then the main page. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoTest {

    @Test
    public void profileNeedsAGenderThenIsSavedAndMainOpens() throws Exception {
        LocalServer.start();
        AccountScreens.grantPermissions();
        // A number from newPhone has never been registered, so this quick login makes a fresh
        // account with no child yet; the later check for exactly one baby relies on that.
        assertTrue(quickLogin(newPhone()).isSuccess()); // a new user, as QuickLoginFragment sends here

        BabyInfoActivity activity = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        idle();
        // The form lives in the fragment's view, not the activity's own layout, so every lookup
        // below goes through it.
        View page = activity.findFragment(BabyInfoFragment.class).getView();
        ((InputTextLayoutView) page.findViewById(R.id.nick_name_layout)).editText.setText("Mia");
        click(page.findViewById(R.id.btn_next));
        waitForToast(string(R.string.account_choose_gender));
        // Nothing may have been started: the missing gender has to stop the save before
        // MainActivity opens.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(page.findViewById(R.id.btn_pick_girl));
        click(page.findViewById(R.id.btn_next));
        waitForStart(activity, MainActivity.class);

        List<BabyInfo> babies = RetrofitHelper.create3(AccountApi.class).getBabyList().blockingFirst().getData();
        assertEquals(1, babies.size());
        assertEquals("Mia", babies.get(0).getNickname());
        assertEquals("2", babies.get(0).getGender());
        // No birthday was typed, yet one in year-month-day form has to be stored; the birthday
        // itself is the failure message, so a bad value shows in the report.
        assertTrue(babies.get(0).getBirthday(), babies.get(0).getBirthday().matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}

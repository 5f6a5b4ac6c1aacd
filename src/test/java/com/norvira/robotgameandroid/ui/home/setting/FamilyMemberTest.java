/*
 * Exercises the robot's family-member page as its administrator. openFamily builds the state both
 * tests need: a new robot bound to an administrator, a second account asking to bind it, that
 * request confirmed through the back office, and the app on the family page once the member's row
 * has loaded. It stores the activity, the page view, the imei and the member's phone in fields
 * that the tests read afterwards. One test removes the member through the unbind dialog and checks
 * the toast and the rows that remain. The other opens the add-member page and checks the robot id
 * and its QR code.
 */
package com.norvira.robotgameandroid.ui.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.home.view.setting.AddMemberFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FamilyMemberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the administrator sees the robot's family, removes a member and invites one by QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class FamilyMemberTest {

    /**
     * These fields are set by openFamily and stay null until it has run, so each test calls it
     * first.
     */
    private MainActivity activity;
    private View members;
    private String imei;
    private String member;

    /** An administrator whose robot has one accepted member, on the family page. */
    private void openFamily() throws Exception {
        imei = "R" + System.nanoTime();
        // accountWithRobots leaves the administrator logged in, with this robot bound.
        String admin = SettingFlow.accountWithRobots(imei);
        // Logging in the new account makes it the stored user, so the initiateBind call on the
        // next line asks to join the robot as this member.
        member = AppFlow.loginNewAccount();
        MessageFlow.initiateBind(imei);
        // The administrator is logged in again, so the app started below shows the administrator's
        // view.
        MessageFlow.login(admin);
        // Confirms the member's join request on the server, so the family page lists the member as
        // an accepted member.
        MessageFlow.backOffice("joinmem_audit_confirm", "mem_phone_num", member, "mem_imei", imei, "confirm", "1");
        activity = SettingFlow.startHome();
        SettingFlow.clickRow(SettingFlow.openSettings(activity), R.id.rv_robot_setting, "Family members");
        // Clicking the row only starts the transition, so the test waits until the family page is
        // on top before it takes its view.
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof FamilyMemberFragment);
        members = AppFlow.topPage(activity).getView();
        // The member list comes from the server, so the test waits until the member's phone number
        // appears in it.
        AppFlow.waitFor(() -> members.findViewById(R.id.recycler_view) != null
                && AppFlow.viewWithText(members.findViewById(R.id.recycler_view), member) != null);
    }

    @Test
    public void administratorRemovesAMember() throws Exception {
        openFamily();
        // The member's row is selected before the unbind button is pressed.
        AppFlow.clickRow(members.findViewById(R.id.recycler_view), member);
        members.findViewById(R.id.btn_unbind).performClick();
        // Idling lets the confirmation dialog be committed, so that dialog() can find it among the
        // fragments.
        MessageFlow.idle();
        DialogFragment dialog = dialog();
        assertEquals(activity.getString(R.string.home_remind_unbind),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_unbind_tip)).getText().toString());
        // The positive button confirms the unbinding.
        dialog.getDialog().findViewById(R.id.btn_possitive).performClick();

        // The row goes away only once the server has answered, hence the wait.
        AppFlow.waitFor(() -> AppFlow.viewWithText(members.findViewById(R.id.recycler_view), member) == null);
        assertEquals(activity.getString(R.string.has_unbind),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // the administrator and the add entry are left
        assertEquals(2, ((android.support.v7.widget.RecyclerView) members.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void addMemberShowsTheRobotIdAsQrCode() throws Exception {
        openFamily();
        // The add entry is a row of the same list, found by its label.
        AppFlow.clickRow(members.findViewById(R.id.recycler_view), activity.getString(R.string.add_member));
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof AddMemberFragment);
        View invite = AppFlow.topPage(activity).getView();
        // The invite page shows the imei created in openFamily as the robot id.
        assertEquals(imei, ((TextView) invite.findViewById(R.id.tv_robot_id)).getText().toString());
        // A drawable set on the image view shows that a QR code was generated.
        assertNotNull(((ImageView) invite.findViewById(R.id.iv_id_qr_code)).getDrawable());
    }

    /**
     * Returns the first DialogFragment among the activity's fragments, and fails the test when
     * none is shown.
     */
    private DialogFragment dialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no dialog shown");
    }
}

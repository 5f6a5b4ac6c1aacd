/*
 * Robolectric test of a member binding a robot that already has an administrator. An admin account
 * with the robot is made first, then a new member logs in, scans the robot and sees the
 * administrator's account on MemberBindFragment. After the member sends the request, the test
 * waits for a bind message, confirms it as the administrator through a back-office call and logs
 * back in as the member. A JPush broadcast then brings the member's page home, and the member's
 * server bind list must hold the robot.
 */
package com.norvira.robotgameandroid.ui.home.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.home.setting.SettingFlow;
import com.norvira.robotgameandroid.ui.home.view.bind.MemberBindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, member branch: a scanned robot has an administrator, who accepts the member's request. */
@RunWith(RobolectricTestRunner.class)
public class MemberBindTest {

    @Test
    public void memberAppliesAndTheAdministratorsApprovalLeadsHome() throws Exception {
        String imei = "R" + System.nanoTime();
        // Returns the administrator's account, which the member page must show below.
        String admin = SettingFlow.accountWithRobots(imei);
        String member = AppFlow.loginNewAccount();
        MainActivity activity = SettingFlow.startHome();
        BindFlow.openAddRobot(activity);
        BindFlow.scan(activity, imei);
        // Scanning a robot that has an administrator must lead to the member page, not to the
        // administrator bind page.
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof MemberBindFragment);
        View page = AppFlow.topPage(activity).getView();
        assertEquals(admin, ((TextView) page.findViewById(R.id.tv_admin_account)).getText().toString());

        page.findViewById(R.id.btn_binding).performClick();
        // the request waits in the member's and the administrator's bind messages
        AppFlow.waitFor(() -> !RetrofitHelper.create3(MessageBoxApi.class).getBindMessages().blockingFirst()
                .getData().getMessages().isEmpty());
        // the administrator accepts it
        MessageFlow.login(admin);
        // The back-office call takes key and value pairs naming the member, the robot and the
        // confirm choice.
        MessageFlow.backOffice("joinmem_audit_confirm", "mem_phone_num", member, "mem_imei", imei, "confirm", "1");
        // Logging back in as the member makes the later bind-list call run for the member's
        // account.
        MessageFlow.login(member);
        // the audit result reaches the member's phone as a push
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast carries the app's package and category, and its extra holds the audit
        // payload for an accepted request.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"audit_mem\",\"audit\":\"1\"}"));
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof MainFragment);
        // Asserted after the member is home, so this checks the bind list the server keeps for the
        // member.
        assertEquals(imei, RetrofitHelper.create3(BindingApi.class).getBindRobotList().blockingFirst().getData().get(0).getImei());
    }
}

/*
 * Robolectric tests of the administrator answering a member's bind request from the message box.
 * MessageFlow.pendingRequest sets up a waiting request and returns an array whose entries 1 and 2
 * are used as the member's account and the robot id. openRequest opens the message box, taps the
 * bind-message letter and waits until a row with an agree button is shown. Each test taps agree or
 * reject, waits for that row's result text, logs in as the member and compares the member's bound
 * robots from the server.
 */
package com.norvira.robotgameandroid.ui.home.messagebox;

import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.click;
import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.row;
import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.rowWith;
import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.string;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.view.messagebox.BindMessageDetailFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MyMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 2: the administrator accepts or refuses a member's request from the bind messages. */
@RunWith(RobolectricTestRunner.class)
public class MemberApprovalTest {

    @Test
    public void acceptedMemberGetsTheRobot() throws Exception {
        // Entry 1 of the array is used as the member account and entry 2 as the robot id.
        String[] request = MessageFlow.pendingRequest();
        View messages = openRequest();
        click(rowWith(messages, R.id.btn_agree).findViewById(R.id.btn_agree));
        MessageFlow.waitFor(() -> row(messages, R.id.tv_result, string(R.string.has_been_agree)) != null);
        // Once accepted, no row in the bind messages offers the agree button any more.
        assertEquals(null, rowWith(messages, R.id.btn_agree));
        MessageFlow.login(request[1]);
        // List.of compares exactly, so the member must have this robot and no other.
        assertEquals(List.of(request[2]), robots());
    }

    @Test
    public void refusedMemberDoesNotGetTheRobot() throws Exception {
        String[] request = MessageFlow.pendingRequest();
        View messages = openRequest();
        click(rowWith(messages, R.id.btn_reject).findViewById(R.id.btn_reject));
        MessageFlow.waitFor(() -> row(messages, R.id.tv_result, string(R.string.has_been_reject)) != null);
        MessageFlow.login(request[1]);
        // A refused member must end with an empty bind list.
        assertEquals(List.of(), robots());
    }

    /** From the message box, the bind-message letter opens the bind messages with the waiting request. */
    private static View openRequest() throws Exception {
        MainActivity activity = MessageFlow.openMessageBox();
        View box = activity.findFragment(MyMessageFragment.class).getView();
        // Polls until the letter row has been loaded into the message box.
        MessageFlow.waitFor(() -> rowWith(box, R.id.layout_mail_message) != null);
        click(rowWith(box, R.id.layout_mail_message).findViewById(R.id.layout_mail_message));
        // Waits until the detail page exists and shows at least one row with an agree button,
        // which both tests then click on or next to.
        MessageFlow.waitFor(() -> activity.findFragment(BindMessageDetailFragment.class) != null
                && rowWith(activity.findFragment(BindMessageDetailFragment.class).getView(), R.id.btn_agree) != null);
        return activity.findFragment(BindMessageDetailFragment.class).getView();
    }

    private static List<String> robots() {
        List<String> imeis = new ArrayList<>();
        // blockingFirst waits for the first response, and the loop keeps the robot ids in the
        // order the server lists them.
        for (BindingRobotDataBean robot : RetrofitHelper.create3(BindingApi.class).getBindRobotList().blockingFirst().getData()) {
            imeis.add(robot.getImei());
        }
        return imeis;
    }
}

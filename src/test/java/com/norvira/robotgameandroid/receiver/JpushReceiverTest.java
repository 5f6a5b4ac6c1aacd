/*
 * Delivers JPush broadcasts to the app the way the push service would and checks which screen or
 * data reload each one triggers. push sends the broadcast and idles the message flow;
 * openedContainer takes the activity the receiver started and builds it so its fragments can be
 * inspected. Custom messages (ACTION_MESSAGE_RECEIVED) are expected to reload open lists or update
 * the letter flag, while opened notifications (ACTION_NOTIFICATION_OPENED) are expected to start
 * an activity chosen by the extra's pushType. Accounts and bind requests come from a running test
 * server through AppFlow and MessageFlow.
 */
package com.norvira.robotgameandroid.receiver;

import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.click;
import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.row;
import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.ContainerActivity;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.home.view.messagebox.BindMessageDetailFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MyMessageFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the broadcasts JPush delivers (custom messages, opened notifications) reach the screens. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    /** What the push service broadcasts to the app: the action, with the message's extra JSON. */
    private static void push(String action, String extra) {
        // The category and the explicit package are both set to the app's package, so only this
        // app's receivers get the broadcast.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Lets the receiver's posted work run before the caller inspects the result.
        MessageFlow.idle();
    }

    private static ContainerActivity openedContainer() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the receiver started nothing; getNextStartedActivity consumes the intent, so
        // each opened notification can be checked once.
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    @Test
    public void newLetterMessageReloadsTheMessageBox() throws Exception {
        String phone = AppFlow.loginNewAccount();
        // A nanoTime-based robot id keeps this bind request unique across test runs.
        MessageFlow.initiateBind("R" + System.nanoTime());
        View box = MessageFlow.openMessageBox().findFragment(MyMessageFragment.class).getView();
        MessageFlow.waitFor(() -> rowWith(box, R.id.layout_mail_message) != null);
        // Cleared first so the assertion at the end shows that the push, not the earlier setup,
        // set the flag.
        AppPreferences.setLetterState(false);
        MessageFlow.backOffice("send_prompt", "phone", phone, "title", "Welcome", "content_text", "Hello");

        // The extra carries "type" and no "pushType"; the new prompt must appear in the already
        // open box without reopening it.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"initiate_bind\"}");
        MessageFlow.waitFor(() -> row(box, R.id.tv_title, "Welcome") != null);
        assertTrue(AppPreferences.isLetterState());
    }

    @Test
    public void bindingNotificationOpensTheBindMessagesWhichFollowBindingPushes() throws Exception {
        // request[2] is later passed to initiateBind and request[0] to login; their other roles
        // are not used here.
        String[] request = MessageFlow.pendingRequest();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushType\":\"binding\"}");
        ContainerActivity container = openedContainer();
        View messages = container.findFragment(BindMessageDetailFragment.class).getView();
        MessageFlow.waitFor(() -> rowWith(messages, R.id.btn_agree) != null);

        // another member asks meanwhile: the binding push reloads the open list
        AppFlow.loginNewAccount();
        // A second account asks for the same request[2], then the user at request[0] logs back in,
        // so the open list should gain a second agreeable row.
        MessageFlow.initiateBind(request[2]);
        MessageFlow.login(request[0]);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"pushType\":\"binding\"}");
        // countAgree only sees rows the RecyclerView has laid out, so the wait ends once two agree
        // buttons are shown.
        MessageFlow.waitFor(() -> countAgree(messages) == 2);

        // opened from a notification, back leads to the main screen
        click(messages.findViewById(R.id.fl_toolbar_left_button));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resourcePushOpensThePlayer() throws Exception {
        AppFlow.loginNewAccount();
        // Only media_id is checked on the started intent; push_id is sent but not asserted.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushType\":\"resource_push\",\"pushContent\":{\"push_id\":3,\"media_id\":7}}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayingMediaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("MEDIA_ID", 0));
    }

    @Test
    public void unknownPushTypeOpensTheMessageBox() throws Exception {
        AppFlow.loginNewAccount();
        AppPreferences.setLetterState(false);
        // An unknown type must leave the letter flag untouched; the opened notification below
        // falls back to the message box.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"pushType\":\"weather\",\"type\":\"weather\"}");
        assertFalse(AppPreferences.isLetterState());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushType\":\"weather\"}");
        assertTrue(openedContainer().findFragment(MyMessageFragment.class) != null);
    }

    /**
     * Returns 0 when the page has no recycler_view; otherwise it counts the laid-out rows whose
     * agree button exists and is shown.
     */
    private static int countAgree(View page) {
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.recycler_view);
        int n = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View agree = list.getChildAt(i).findViewById(R.id.btn_agree);
            n += agree != null && agree.isShown() ? 1 : 0;
        }
        return n;
    }
}

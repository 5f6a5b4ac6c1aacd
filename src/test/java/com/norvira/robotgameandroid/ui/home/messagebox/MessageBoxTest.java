/*
 * Drives the message box end to end against the local server. A new account receives one text
 * letter and one pushed media through back-office calls. The test then opens the box through
 * MainActivity, finds rows by their title text, and checks the new mark, both detail screens and
 * deletion. Each step that depends on the network or on the box's delayed reload goes through
 * MessageFlow.waitFor, which idles the main looper. Each tap goes through MessageFlow.click, which
 * first asserts that the view is shown. Removal is checked twice: the row leaves the open list,
 * and a second box loaded from the server no longer lists it.
 */
package com.norvira.robotgameandroid.ui.home.messagebox;

import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.backOffice;
import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.click;
import static com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow.row;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MessageTextDetailFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MyMessageFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.PushResourceDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the letters of the message box open their details, are marked read, and can be removed. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

    @Test
    public void lettersOpenTheirDetailsAreMarkedReadAndRemoved() throws Exception {
        // loginNewAccount returns the phone number of the account it logged in, and the
        // back-office calls below address both messages to that number.
        String phone = AppFlow.loginNewAccount();
        backOffice("send_prompt", "phone", phone, "title", "Opening hours", "content_text", "Closed on Monday");
        // This second message is of a different kind, so the box holds two rows. Its media and
        // album fields are what the push detail screen shows later.
        backOffice("push_media", "phone", phone, "push_theme", "Song of the week", "media_id", "7",
                "media_name", "Twinkle", "album_name", "Night songs");

        MainActivity activity = MessageFlow.openMessageBox();
        View list = activity.findFragment(MyMessageFragment.class).getView();
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.recycler_view);
        // row() only sees children the RecyclerView has laid out, so it returns null until the
        // server's list has arrived and been bound. Both rows must be present before any lookup.
        MessageFlow.waitFor(() -> row(list, R.id.tv_title, "Opening hours") != null && row(list, R.id.tv_title, "Song of the week") != null);
        // Before the letter is opened, its row carries the new mark.
        View mark = row(list, R.id.tv_title, "Opening hours").findViewById(R.id.iv_setting_new_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());

        // a text letter: marked read, then its text
        click(row(list, R.id.tv_title, "Opening hours").findViewById(R.id.layout_mail_message));
        // Opening the letter replaces the list with a detail fragment after the click returns, so
        // the test waits for that fragment before reading its view.
        MessageFlow.waitFor(() -> activity.findFragment(MessageTextDetailFragment.class) != null);
        View detail = activity.findFragment(MessageTextDetailFragment.class).getView();
        assertEquals("Closed on Monday", ((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString());
        // The toolbar's left button leads back to the list.
        click(detail.findViewById(R.id.fl_toolbar_left_button));
        // The row is looked up again because the list may rebind its rows on return. The mark
        // turning GONE shows that the letter was marked read.
        MessageFlow.waitFor(() -> row(list, R.id.tv_title, "Opening hours") != null
                && row(list, R.id.tv_title, "Opening hours").findViewById(R.id.iv_setting_new_mark).getVisibility() == View.GONE);

        // a pushed media: its detail from the server
        click(row(list, R.id.tv_title, "Song of the week").findViewById(R.id.layout_mail_message));
        // The push detail fills its views from the server, so the wait is on the media name text
        // and not only on the fragment being there. Without it, the assertions could read empty
        // views.
        MessageFlow.waitFor(() -> activity.findFragment(PushResourceDetailFragment.class) != null
                && "Twinkle".equals(((TextView) activity.findFragment(PushResourceDetailFragment.class).getView()
                .findViewById(R.id.tv_media_name)).getText().toString()));
        View push = activity.findFragment(PushResourceDetailFragment.class).getView();
        // The toolbar title carries the push theme that the back office sent.
        assertEquals("Song of the week", ((TextView) push.findViewById(R.id.toolbar_title)).getText().toString());
        // Back to the list, which must show its rows again before the delete control can be
        // reached.
        click(push.findViewById(R.id.fl_toolbar_left_button));

        // removed, also on the server: a new message box no longer lists it
        MessageFlow.waitFor(() -> row(list, R.id.tv_title, "Opening hours") != null);
        // The delete control sits inside the row, and click fails if it is not shown.
        click(row(list, R.id.tv_title, "Opening hours").findViewById(R.id.tv_delete));
        MessageFlow.waitFor(() -> row(list, R.id.tv_title, "Opening hours") == null);
        // A second MainActivity started the same way loads the box again from the server, so a
        // letter that had only been hidden locally would come back here.
        View again = MessageFlow.openMessageBox().findFragment(MyMessageFragment.class).getView();
        // Waiting for the other letter proves that the new list has loaded, so the null checked
        // next means the letter is absent and not merely still loading.
        MessageFlow.waitFor(() -> row(again, R.id.tv_title, "Song of the week") != null);
        assertEquals(null, row(again, R.id.tv_title, "Opening hours"));
    }
}

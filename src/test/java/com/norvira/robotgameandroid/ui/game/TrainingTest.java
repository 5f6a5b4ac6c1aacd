/*
 * Robolectric tests of dialogue training on a fixed 360x640 dp xhdpi screen. The helper logs in a
 * new account, starts the training page, sends a question and then an answer through one input
 * box, and waits for the robot's learned reply. It then follows the intent the toolbar button
 * starts into TrainRecordActivity and waits until the question is listed. The tests either edit
 * the single row through ModifyChatFragment or delete it, confirming each by toast and by the
 * list's adapter count.
 */
package com.norvira.robotgameandroid.ui.game;

import static com.norvira.robotgameandroid.ui.personal.Screens.click;
import static com.norvira.robotgameandroid.ui.personal.Screens.idle;
import static com.norvira.robotgameandroid.ui.personal.Screens.string;
import static com.norvira.robotgameandroid.ui.personal.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.game.train.ModifyChatFragment;
import com.norvira.robotgameandroid.ui.game.train.TrainActivity;
import com.norvira.robotgameandroid.ui.game.train.TrainRecordActivity;
import com.norvira.robotgameandroid.ui.game.train.TrainRecordListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dialogue training: teach a question and its answer, then see, change and delete it in the records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrainingTest {

    /** Teaches one pair on the training page (started as HomePresenter's "train_dialogue" does) and opens the records. */
    private static TrainRecordActivity teachAndOpenRecords(String question, String answer) throws Exception {
        // A fresh account keeps the record list down to the one pair taught here, which the count
        // assertions below rely on.
        AppFlow.loginNewAccount();
        TrainActivity train = Robolectric.buildActivity(TrainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class)).setup().get();
        // Lets the page finish its start-up work before any view is used.
        idle();
        RecyclerView dialogue = train.findViewById(R.id.rv_dialogue);
        EditText input = train.findViewById(R.id.et_send_message);
        input.setText(question);
        click(train.findViewById(R.id.btn_send));
        // Checked without waiting: the robot's request for an answer must be in the dialogue as
        // soon as the question is sent.
        assertNotNull(AppFlow.viewWithText(dialogue, string(R.string.train_robot_ask_answer)));
        input.setText(answer);
        click(train.findViewById(R.id.btn_send));
        // The learned reply may arrive later, so this polls instead of asserting at once.
        AppFlow.waitFor(() -> AppFlow.viewWithText(dialogue, string(R.string.train_robot_learned)) != null);

        click(train.findViewById(R.id.fl_toolbar_right_button));
        // Robolectric records the started intent but does not launch it, so the record page is
        // built from that same intent below.
        Intent next = shadowOf(train).getNextStartedActivity();
        assertEquals(TrainRecordActivity.class.getName(), next.getComponent().getClassName());
        TrainRecordActivity records = Robolectric.buildActivity(TrainRecordActivity.class, next).setup().get();
        // The record list may not be inflated yet, so both its presence and the question's row are
        // polled.
        AppFlow.waitFor(() -> records.findViewById(R.id.rv_record) != null
                && AppFlow.viewWithText(records.findViewById(R.id.rv_record), question) != null);
        return records;
    }

    @Test
    public void aTaughtPairIsListedAndCanBeChanged() throws Exception {
        TrainRecordActivity records = teachAndOpenRecords("How old are you?", "Two");
        RecyclerView list = records.findViewById(R.id.rv_record);
        assertNotNull(AppFlow.viewWithText(list, "Two"));

        // Child 0 is the only row, since the account has taught one pair.
        click(list.getChildAt(0).findViewById(R.id.content));
        AppFlow.waitFor(() -> AppFlow.topPage(records) instanceof ModifyChatFragment);
        View page = AppFlow.topPage(records).getView();
        assertEquals("How old are you?", ((EditText) page.findViewById(R.id.et_question)).getText().toString());
        ((EditText) page.findViewById(R.id.et_answer)).setText("Three");
        click(page.findViewById(R.id.tv_text_right));

        waitForToast(string(R.string.modify_success));
        AppFlow.waitFor(() -> AppFlow.topPage(records) instanceof TrainRecordListFragment
                && AppFlow.viewWithText(list, "Three") != null);
        // One item after the edit shows the answer was replaced in place rather than added as a
        // second record.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingARecordRemovesItOnTheServer() throws Exception {
        TrainRecordActivity records = teachAndOpenRecords("What is your name?", "Robo");
        RecyclerView list = records.findViewById(R.id.rv_record);

        click(list.getChildAt(0).findViewById(R.id.tv_delete));

        waitForToast(string(R.string.tip_delete_success));
        // The row is gone from the adapter as soon as the success toast shows.
        assertEquals(0, list.getAdapter().getItemCount());
        // opened again, the list asks the server anew: nothing is left
        TrainRecordActivity again = Robolectric.buildActivity(TrainRecordActivity.class).setup().get();
        AppFlow.waitFor(() -> AppFlow.viewWithText(again.getWindow().getDecorView(),
                string(R.string.text_train_history_is_empty)) != null);
    }
}

/*
 * Runs a two-step chat in which the user teaches the robot a question and its answer. Every line,
 * from the robot or the user, goes through addMessage into the adapter and is scrolled into view.
 * The question field carries the state between sends: the first text is kept as the question, and
 * the second is uploaded with it through TrainApi.addTrain. The toolbar's right button opens
 * TrainRecordActivity, and the left one finishes the activity.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.game.ChatMsgAdapter;
import com.norvira.robotgameandroid.api.TrainApi;
import com.norvira.robotgameandroid.bean.game.train.ChatMsgEntity;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 训练对话：先发问题，再发回答，两句一起上传（Base64）；右上角进入训练记录
 */
public class TrainFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_dialogue)
    RecyclerView rvDialogue;
    @BindView(R.id.et_send_message)
    EditText etSendMessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.iv_right_img)
    ImageView ivRightImg;
    @BindView(R.id.fl_toolbar_right_button)
    FrameLayout flToolbarRightButton;
    @BindView(R.id.rl_bottom)
    LinearLayout bottomView;

    /**
     * Handed to a new adapter each time initViews runs; the opening prompt is added only while the
     * list is empty.
     */
    private List<ChatMsgEntity> messages = new ArrayList<>();
    private ChatMsgAdapter adapter;
    /**
     * 已发出、还等着回答的问题
     */
    private String question;

    public static TrainFragment newInstance() {
        Bundle args = new Bundle();
        TrainFragment fragment = new TrainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_fragment_train;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.train_title_dialogue);
        ivRightImg.setImageResource(R.drawable.res_icon_play_history);
        adapter = new ChatMsgAdapter(messages);
        rvDialogue.setLayoutManager(new LinearLayoutManager(context));
        rvDialogue.setAdapter(adapter);
        if (messages.isEmpty()) {
            // Item type 0 is used for robot lines here, and 1 for the user's own text.
            addMessage(getString(R.string.train_robot_ask_question), 0);
        }
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_send, R.id.fl_toolbar_right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                activity.finish();
                break;
            case R.id.btn_send:
                sendMessage();
                break;
            case R.id.fl_toolbar_right_button:
                startActivity(new Intent(activity, TrainRecordActivity.class));
                break;
            default:
                break;
        }
    }

    private void sendMessage() {
        // Blank input is ignored and left in the box; any other text is trimmed, cleared from the
        // box and shown as the user's line.
        final String text = etSendMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        etSendMessage.getText().clear();
        addMessage(text, 1);
        // Example: sending hi stores it and the robot asks for the answer; sending hello next
        // uploads the pair hi and hello and clears question.
        if (question == null) {
            question = text;
            addMessage(getString(R.string.train_robot_ask_answer), 0);
            return;
        }
        // Encoded with the platform charset and Base64.DEFAULT, as in ModifyChatFragment, so new
        // pairs and edits reach the server in the same form.
        String problem = Base64.encodeToString(question.getBytes(), Base64.DEFAULT);
        String answer = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        // Cleared before the request, so even if the upload fails, the next text starts a new
        // question.
        question = null;
        RetrofitHelper.create3(TrainApi.class)
                .addTrain(problem, answer)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    // Both robot lines appear only on success; on failure only the ErrorHandler
                    // runs.
                    addMessage(getString(R.string.train_robot_learned), 0);
                    addMessage(getString(R.string.train_robot_ask_question), 0);
                }, new ErrorHandler());
    }

    private void addMessage(String message, int itemType) {
        // Each line is stamped with the current time as hours and minutes in the default locale.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        adapter.addData(new ChatMsgEntity(message, time, itemType));
        // Scrolls to index getItemCount() - 1, which is the line just added.
        rvDialogue.scrollToPosition(adapter.getItemCount() - 1);
    }
}

/*
 * Edits one saved training question and answer. newInstance puts the question, the answer and the
 * record id into the arguments, and initViews reads them back into the id field and the two text
 * boxes. The save button sends the edited texts with TrainApi.modifyTrain. The fragment sets
 * RESULT_OK and closes itself only after the server accepts the change; the back button closes it
 * without a result.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.TrainApi;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 修改一条训练对话；保存成功后以 RESULT_OK 返回，记录列表据此刷新
 */
public class ModifyChatFragment extends BaseCompatFragment {
    /**
     * Keys shared by newInstance and initViews; changing the key on one side alone loses the
     * value.
     */
    private static final String ARG_QUESTION = "question";
    private static final String ARG_ANSWER = "answer";
    private static final String ARG_ID = "id";

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_text_right)
    TextView tvTextRight;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.et_answer)
    EditText etAnswer;

    private String id;

    public static ModifyChatFragment newInstance(String question, String answer, String id) {
        Bundle args = new Bundle();
        args.putString(ARG_QUESTION, question);
        args.putString(ARG_ANSWER, answer);
        args.putString(ARG_ID, id);
        ModifyChatFragment fragment = new ModifyChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_fragment_modify_chat;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.train_title_modify);
        Bundle args = getArguments();
        // Needs the arguments set by newInstance; without them this line throws.
        id = args.getString(ARG_ID);
        etQuestion.setText(args.getString(ARG_QUESTION));
        etAnswer.setText(args.getString(ARG_ANSWER));
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.tv_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.tv_text_right:
                saveChat();
                break;
            default:
                break;
        }
    }

    private void saveChat() {
        // Both texts are trimmed before the check and before sending, so input made only of spaces
        // counts as empty.
        String question = etQuestion.getText().toString().trim();
        String answer = etAnswer.getText().toString().trim();
        if (question.isEmpty() || answer.isEmpty()) {
            ToastUtils.show(getString(R.string.train_content_cannot_empty));
            return;
        }
        // Only the texts are Base64-encoded, using the platform default charset and
        // Base64.DEFAULT, which wraps long output and ends it with a newline; the id is sent as it
        // is. AutoDispose ends the request with the fragment's lifecycle, so the callbacks below
        // may never run.
        RetrofitHelper.create3(TrainApi.class)
                .modifyTrain(id, Base64.encodeToString(question.getBytes(), Base64.DEFAULT),
                        Base64.encodeToString(answer.getBytes(), Base64.DEFAULT))
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    ToastUtils.show(getString(R.string.modify_success));
                    // The result is set before pop so that the fragment below receives RESULT_OK
                    // when this one closes.
                    setFragmentResult(Activity.RESULT_OK, null);
                    pop();
                }, new ErrorHandler());
    }
}

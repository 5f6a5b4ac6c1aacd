/*
 * Shows a single plain-text message. newInstance puts the title and body into arguments, and
 * initViews reads them back into the detail views. The body is formatted by
 * StringUtils2.formatText before display. The back button pops this fragment.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

/**
 * 纯文本消息详情
 */
public class MessageTextDetailFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_detail_title)
    TextView mTvDetailTitle;
    @BindView(R.id.tv_detail_content)
    TextView mTvDetailContent;

    /**
     * The keys TITLE and MESSAGE_CONTENT_TEXT must match the ones initViews reads.
     */
    public static MessageTextDetailFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE_CONTENT_TEXT", content);
        MessageTextDetailFragment fragment = new MessageTextDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_message_text_detail;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.home_title_message_detial);
        // Arguments exist only when the fragment was built through newInstance; null here would
        // throw on getString.
        Bundle bundle = getArguments();
        String title = bundle.getString("TITLE");
        mTvDetailTitle.setText(title);
        String messageContent = bundle.getString("MESSAGE_CONTENT_TEXT");
        mTvDetailContent.setText(StringUtils2.formatText(messageContent));
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        // Returns to the previous fragment on the stack.
        pop();
    }
}

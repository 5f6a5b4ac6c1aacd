/*
 * Shows a single text message. newInstance stores the title and content as arguments, and initView
 * reads them back into the two detail TextViews. The content is passed through
 * NetworkUtils.formatContent before it is displayed, and the toolbar back button pops the
 * fragment.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.NetworkUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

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
     * The strings travel under the keys TITLE and MESSAGE_CONTENT_TEXT, which initView must read
     * with the same keys. Null values are stored unchanged.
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
    public void initView(View view, Bundle savedInstanceState) {
        // The toolbar shows a fixed string resource; the passed title goes into the body's title
        // view instead.
        mToolbarTitle.setText(R.string.home_title_message_detial);
        Bundle arguments = getArguments();
        mTvDetailTitle.setText(arguments.getString("TITLE"));
        // Only the content goes through formatContent; the title is displayed as passed.
        mTvDetailContent.setText(NetworkUtils.formatContent(arguments.getString("MESSAGE_CONTENT_TEXT")));
    }


    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        pop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.skill_fragment_message_text_detail;
    }


}

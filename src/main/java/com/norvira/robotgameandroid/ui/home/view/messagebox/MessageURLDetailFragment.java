/*
 * Shows a web page for a message URL. newInstance stores the URL in the fragment arguments, and
 * initViews sets the title and reads the URL back into messageUrl. The base class obtains it
 * through getUrl, together with the container from getAgentWebParent and the indicator colour. The
 * toolbar back button pops the fragment.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.ui.base.fragment.BaseAgentWebFragment;
import com.norvira.robotgameandroid.R;

/**
 * @类描述 URL 详情页
 */
public class MessageURLDetailFragment extends BaseAgentWebFragment {


  @BindView(R.id.fl_toolbar_left_button)
  FrameLayout flToolbarLeftButton;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  /**
   * Argument key shared by newInstance and initViews; both must use the same string.
   */
  private static final String MESSAGE_CONTENT_URL = "MESSAGE_CONTENT_URL";

  private String messageUrl;

  public static MessageURLDetailFragment newInstance(String messageContentUrl) {
    Bundle args = new Bundle();
    args.putString(MESSAGE_CONTENT_URL, messageContentUrl);
    MessageURLDetailFragment fragment = new MessageURLDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initViews(View v, Bundle savedInstanceState) {
    toolbarTitle.setText(R.string.home_title_message_detial);
    // getArguments() is null if the fragment was not built through newInstance, and this line then
    // throws. Until initViews runs, getUrl returns null.
    messageUrl = getArguments().getString(MESSAGE_CONTENT_URL);
  }

  @Override
  protected String getUrl() {
    return messageUrl;
  }

  @Override
  protected int getIndicatorColor() {
    return getResources().getColor(R.color.colorPrimary);
  }

  @Override
  public int getLayoutId() {
    return R.layout.home_fragment_message_detail;
  }

  @OnClick(R.id.fl_toolbar_left_button)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.fl_toolbar_left_button) {
      // Only the back button's id leads to pop; any other view passed in is ignored.
      pop();
    }
  }
  @Override
  protected ViewGroup getAgentWebParent() {
    // getView() is null until the fragment's view exists, so this lookup only works after the view
    // is created.
    return (ViewGroup) getView().findViewById(R.id.ll_message_url_detail);
  }


}

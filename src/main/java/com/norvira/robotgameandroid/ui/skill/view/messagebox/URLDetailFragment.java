/*
 * Shows a web page under a titled toolbar on top of BaseAgentWebFragment. newInstance packs a
 * title, a URL and a from-notification flag into the arguments, and initView reads them back into
 * the toolbar and fields. The overridden getters supply the URL, toolbar color, content container
 * and layout id. The toolbar's back button either starts MainActivity or pops this fragment,
 * depending on the flag.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseAgentWebFragment;

public class URLDetailFragment extends BaseAgentWebFragment {

  @BindView(R.id.fl_toolbar_left_button)
  FrameLayout flToolbarLeftButton;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.fl_content)
  FrameLayout mContent;
  /**
   * Null until initView copies it from the arguments, so getContentUrl returns null if asked
   * before then.
   */
  private String contentUrl;
  private boolean fromNotify;


  /**
   * The fragment must be created through this method, because initView reads these three keys from
   * getArguments() with no null check.
   */
  public static URLDetailFragment newInstance(final String title, final String contentUrl, final boolean fromNotify) {

    Bundle args = new Bundle();
    args.putString("TITLE", title);
    args.putString("CONTENT_URL", contentUrl);
    args.putBoolean("FROM_NOTIFY", fromNotify);

    URLDetailFragment fragment = new URLDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    String title = arguments.getString("TITLE");
    fromNotify = arguments.getBoolean("FROM_NOTIFY");
    toolbarTitle.setText(title);
    contentUrl = arguments.getString("CONTENT_URL");
  }

  @Override
  protected String getContentUrl() {
    return contentUrl;
  }

  @Override
  protected int getToolbarColor() {
    return getResources().getColor(R.color.colorPrimary);
  }

  @Override
  protected ViewGroup getContentContainer() {
    // getView() is only non-null once the fragment's view has been created, so this must not be
    // called earlier; it finds the same fl_content frame that is bound to mContent.
    return (ViewGroup) getView().findViewById(R.id.fl_content);
  }

  @Override
  public int getLayoutId() {
    return R.layout.skill_fragment_message_detail;
  }

  @OnClick({
      R.id.fl_toolbar_left_button
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_toolbar_left_button:
        // With fromNotify set, back starts MainActivity and leaves this fragment in place instead
        // of popping it; otherwise pop() returns to the previous fragment.
        if (fromNotify){
          final Intent intent = new Intent(mActivity, MainActivity.class);
          mActivity.startActivity(intent);
        } else {
          pop();
        }
        break;
    }
  }

}

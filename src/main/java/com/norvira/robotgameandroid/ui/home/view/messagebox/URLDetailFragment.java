/*
 * Shows a web page inside the base web fragment. The arguments carry a title, a URL and a flag for
 * being opened from a notification. initViews sets the toolbar title and stores the URL and the
 * flag; getUrl, getAgentWebParent and getIndicatorColor give the base class its page, container
 * and color. The back button either starts MainActivity or pops the fragment, depending on the
 * flag.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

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

    /**
     * Chooses what the toolbar back button does.
     */
    private boolean fromNotify;

    public static URLDetailFragment newInstance(String title, String url, boolean fromNotify) {

        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("CONTENT_URL", url);
        args.putBoolean("FROM_NOTIFY", fromNotify);

        URLDetailFragment fragment = new URLDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_content)
    FrameLayout mContent;

    private String contentUrl;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_message_detail;
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        String title = arguments.getString("TITLE");
        fromNotify = arguments.getBoolean("FROM_NOTIFY");
        toolbarTitle.setText(title);
        // getUrl returns this value, so it is only set once initViews has run.
        contentUrl = arguments.getString("CONTENT_URL");
    }

    @Override
    protected String getUrl() {
        return contentUrl;
    }

    @Override
    protected int getIndicatorColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                // When opened from a notification, back launches MainActivity with a new intent
                // instead of popping.
                if (fromNotify) {
                    //回首页
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    pop();
                }

                break;
        }
    }


    @Override
    protected ViewGroup getAgentWebParent() {
        // This looks up the same container that is bound to mContent; getView must be non-null, so
        // it works only after the view is created.
        return (ViewGroup) getView().findViewById(R.id.fl_content);
    }
}

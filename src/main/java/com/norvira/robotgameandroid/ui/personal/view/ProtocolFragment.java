package com.norvira.robotgameandroid.ui.personal.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.R;

/**
 * @类描述 用户协议
 */
public class ProtocolFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.web_view_protocol)
    WebView mWebView;

    /**
     * Returns a fragment with an empty arguments Bundle.
     */
    public static ProtocolFragment initStatusLayout() {
        Bundle args = new Bundle();
        ProtocolFragment fragment = new ProtocolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        toolbarTitle.setText(getString(R.string.text_user_protocol));
        // The page is fetched from a fixed address every time initViews runs.
        mWebView.loadUrl("http://service.example/api/html/protocol.html");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_protocol;
    }

    @Override
    public void onDestroy() {
        // removeAllViews comes before destroy. Nulling mWebView makes a repeat call skip the
        // teardown, and exceptions are printed rather than rethrown, so super.onDestroy() still runs.
        try {
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        pop();
    }
}

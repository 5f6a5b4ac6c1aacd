/*
 * Lists the user's mail messages through an MVP presenter. showMessages, the contract's view
 * method, replaces the adapter contents with the list it receives. Each time the fragment becomes
 * visible it shows loading and schedules loadMessageList 200 ms later on the application's main
 * handler, and an EventBus event with id 4009 reloads at once. EventBus registration starts in
 * initView and ends in onDestroy, which also cancels a pending delayed reload. Both the toolbar
 * button and system back go through goBack.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.base.BasePresenter;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.message.MailMessageAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.skill.contract.messagebox.MyMessageContract;
import com.norvira.robotgameandroid.ui.skill.presenter.messagebox.MyMessagePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyMessageFragment
        extends BaseMVPCompatFragment<MyMessageContract.MyMessageBasePresenter, MyMessageContract.IMyMessageModel>
        implements MyMessageContract.IMyMessageView {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    /**
     * Read from the FROM_NOTIFY argument in initView; it decides goBack's target.
     */
    private boolean fromNotify;

    private MailMessageAdapter adapter;
    private ArrayList<MailMessageBean> messages = new ArrayList<>();

    public static MyMessageFragment newInstance(boolean fromNotify) {

        Bundle args = new Bundle();
        args.putBoolean("FROM_NOTIFY",fromNotify);
        MyMessageFragment fragment = new MyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return mRecyclerView;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The isRegistered check keeps a repeated initView on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fromNotify = getArguments().getBoolean("FROM_NOTIFY");

        toolbarTitle.setText(getString(R.string.module_name_my_message));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MailMessageAdapter(this, messages);
        mRecyclerView.setAdapter(adapter);
        setEmptyMessage(getString(R.string.message_is_empty));
    }

    @Override
    public void onVisible() {
        super.onVisible();
        showLoading();
        // Posts the same refreshRunnable instance every time, so a single removeCallbacks in
        // onDestroy can cancel whatever is still pending.
        MyApplication.getMainHandler().postDelayed(refreshRunnable,200);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // If no presenter is attached when the delay expires, the run does nothing.
            if (mPresenter != null) {
                mPresenter.loadMessageList();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a reload still queued on the application-wide handler could run after the
        // fragment is destroyed.
        MyApplication.getMainHandler().removeCallbacks(refreshRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public BasePresenter createPresenter() {
        return MyMessagePresenter.create();
    }

    @Override
    public void showMessages(List<MailMessageBean> data) {
        // Replaces the whole list rather than appending, so every load shows exactly the latest
        // result.
        adapter.replaceData(data);
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_toolbar_left_button) {
            goBack();
        }
    }

    /**
     * Shared by the toolbar button and system back so that both behave the same. From a
     * notification it starts MainActivity; otherwise it pops.
     */
    private void goBack() {
        if (fromNotify) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent);
        } else {
            pop();
        }
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        // Returns true after goBack, reporting the press as handled here.
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.skill_fragment_my_message;
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. Only msgId 4009 triggers
     * a reload.
     */
    @Subscribe
    public void onEventMainThread(EventMsg event) {
        if (event.getMsgId() == 4009) {
            mPresenter.loadMessageList();
        }
    }
}

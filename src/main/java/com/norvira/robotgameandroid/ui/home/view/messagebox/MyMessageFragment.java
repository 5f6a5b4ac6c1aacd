/*
 * Shows the user's mail messages through an MVP presenter. initViews registers on the EventBus
 * once and attaches an adapter to the recycler. Each time the fragment becomes visible, it shows
 * loading and posts a reload on the app's main handler after 200 ms. The presenter answers through
 * showMailList. An EventMsg with id 4009 also reloads. Back, from the toolbar or the system,
 * starts MainActivity when opened from a notification, otherwise it pops. onDestroy cancels the
 * pending reload and unregisters.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.MailMessageAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.home.contract.robotbind.MailContract;
import com.norvira.robotgameandroid.ui.home.presenter2.MessageBoxPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的消息
 */
public class MyMessageFragment extends BaseMVPCompatFragment<MailContract.MailPresenter,MailContract.MailModel> implements MailContract.MailView{

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The initial, empty list handed to the adapter. Later data arrives through replaceData.
     */
    private ArrayList<MailMessageBean> mails = new ArrayList<>();
    private MailMessageAdapter mailAdapter;
    private boolean fromNotify;

    /**
     * Runs after a delay, so the presenter is null-checked before loadMails is called.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (presenter != null){
                presenter.loadMails();
            }
        }
    };

    /**
     * 创建实例
     * @param fromNotify 是否来源于通知
     * @return MyMessageFragment
     */
    public static MyMessageFragment newInstance(boolean fromNotify) {
        Bundle args = new Bundle();
        args.putBoolean("FROM_NOTIFY", fromNotify);
        MyMessageFragment fragment = new MyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_my_message;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Arguments come from newInstance; a fragment built any other way would throw here.
        fromNotify = getArguments().getBoolean("FROM_NOTIFY");
        toolbarTitle.setText(getString(R.string.module_name_my_message));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mailAdapter = new MailMessageAdapter(this,mails);
        mRecyclerView.setAdapter(mailAdapter);

        String tips = getString(R.string.message_is_empty);
        setStatusDesc(tips);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showLoading();
        // Reloads on every visibility change, 200 ms later. A repeated call posts the same
        // runnable again.
        MyApplication.getMainHandler().postDelayed(refreshRunnable, 200l);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any reload still pending so it does not run after destruction.
        MyApplication.getMainHandler().removeCallbacks(refreshRunnable);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The base class uses this factory to get the presenter that drives loadMails.
        return MessageBoxPresenter.newInstance();
    }

    /**
     * 展示消息
     */
    @Override
    public void showMailList(List<MailMessageBean> mails) {
        // Replaces the adapter's contents with the list the presenter delivered.
        mailAdapter.replaceData(mails);
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked(View view) {
        // The id check keeps this handler correct if more views are ever bound to it.
        if (view.getId() == R.id.fl_toolbar_left_button) {  // 返回
            goBack();
        }
    }

    /**
     * 返回
     */
    private void goBack(){
        if (fromNotify) {
            Intent i = new Intent(activity, MainActivity.class);
            activity.startActivity(i);
        } else {
            pop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }

    /**
     * 刷新界面
     */
    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        if(msg.getMsgId() == 4009){
            presenter.loadMails();
        }
    }
}

/*
 * Shows the list of bind-request messages and marks their unread entries as read on the server.
 * newInstance stores whether the screen was opened from a notification. initViews reads that flag
 * and attaches an adapter to the recycler. The first lazy init shows loading and calls
 * loadMessages. That method fetches the list, displays it and then sends read-status updates.
 * While visible, the fragment listens on the EventBus and reloads on event 6003. Back goes to
 * MainActivity when opened from a notification, otherwise it pops.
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

import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageList;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageUpdateInfo;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.home.repository.MessageRepository;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定申请消息列表
 */
public class BindMessageDetailFragment extends BaseCompatFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;

    /**
     * Set from the FROM_NOTIFY argument. It decides whether back starts MainActivity or pops the
     * fragment stack.
     */
    private boolean fromNotify;
    private BindMessageAdapter adapter;
    /**
     * Starts empty and is handed to the adapter. Later loads replace the adapter's data through
     * setNewData.
     */
    private List<BindMessageBean> messages = new ArrayList<>();

    /**
     * The fragment must be created here, because initViews reads the FROM_NOTIFY argument; null
     * arguments would throw there.
     */
    public static BindMessageDetailFragment newInstance(boolean fromNotify) {
        Bundle args = new Bundle();
        BindMessageDetailFragment fragment = new BindMessageDetailFragment();
        args.putBoolean("FROM_NOTIFY", fromNotify);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_bind_message_detail;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        fromNotify = getArguments().getBoolean("FROM_NOTIFY");
        mToolbarTitle.setText(getString(R.string.module_name_my_message));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BindMessageAdapter(this, messages);
        mRecyclerView.setAdapter(adapter);

        // The empty-state text is set once here and used whenever showEmpty is called.
        String tips = getString(R.string.message_is_empty);
        setStatusDesc(tips);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading is shown before the request. The success callback later switches to showContent.
        showLoading();
        loadMessages();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration is tied to visibility and removed in onSupportInvisible, so events posted
        // while hidden are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg msg) {
        // 刷新页面数据
        if (msg.getMsgId() == 6003) {
            loadMessages();
        }
    }

    /**
     * 请求绑定消息列表
     */
    public void loadMessages() {
        // AutoDispose ties the subscription to the fragment's lifecycle, so callbacks stop once
        // the matching lifecycle event passes.
        MessageRepository.create().getBindMessageList()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<BindMessageList>() {
                            @Override
                            public void accept(BindMessageList messageList) throws Exception {
                                // This local list shadows the field and is what the adapter and
                                // the status update both receive.
                                List<BindMessageBean> messages = messageList.getMessages();
                                showContent();
                                adapter.setNewData(messages);
                                // The read-status update runs after the list is shown, so items
                                // appear with the statuses the server returned.
                                updateMessageStatus(messages);
                            }
                        },
                        new ErrorHandler() {
                            @Override
                            public void handleApiException(ApiException e) {
                                // For API errors, the base handler runs first and then the empty
                                // state is shown.
                                super.handleApiException(e);
                                showEmpty();
                            }
                        }
                );
    }

    /**
     * 将状态未读的消息设置为已读
     */
    private void updateMessageStatus(List<BindMessageBean> messages) {
        // Gathers one update per unread message. For example, [A type 1 status 0, B type 3 status
        // 0, C type 1 status 1] gives only A to status 1.
        List<BindMessageUpdateInfo> updates = new ArrayList<>();
        for (BindMessageBean bindMessageBean : messages) {
            // Messages with action type 3 are never marked, whatever their status.
            if (bindMessageBean.getActionType() == 3) {
                continue;
            }
            if (bindMessageBean.getMsgStatus() == 0) {
                BindMessageUpdateInfo updateInfo = new BindMessageUpdateInfo(bindMessageBean.getId(), 1);
                updates.add(updateInfo);
            }
        }
        // The updates go out as one JSON string, even when the list is empty. This call is not
        // wrapped in AutoDispose.
        MessageRepository.create()
                .updateBindMessages(JsonUtils.toJson(updates))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                LogUtils2.log("BaseCompatFragment", "update message list status finished");
                            }
                        },
                        new ErrorHandler()
                );
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        // Opened from a notification, back launches MainActivity rather than popping.
        if (fromNotify) {
            Intent i = new Intent(activity, MainActivity.class);
            activity.startActivity(i);
        } else {
            pop();
        }
    }

}

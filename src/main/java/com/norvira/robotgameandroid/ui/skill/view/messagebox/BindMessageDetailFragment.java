/*
 * Shows the bind messages fetched from MessageBoxModel in a RecyclerView, then reports every
 * fetched message back to the server with status 1. initView reads the FROM_NOTIFY argument and
 * builds the adapter, and initData shows loading and starts the first fetch. The fragment is
 * registered on the default EventBus only between onVisible and onInvisible, and during that time
 * an event with id 6003 triggers a reload. The toolbar back button starts MainActivity when the
 * screen was opened from a notification, and otherwise pops this fragment.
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

import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.message.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageList;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageUpdateInfo;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.skill.model.MessageBoxModel;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMessageDetailFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Starts empty and is handed to the adapter once. Fetched results reach the adapter through
     * setNewData, not by being added to this list here.
     */
    private List<BindMessageBean> messageList = new ArrayList<>();
    private BindMessageAdapter adapter;

    /**
     * Read from the arguments in initView. onViewClicked uses it to choose between starting
     * MainActivity and popping.
     */
    private boolean fromNotify;


    /**
     * The flag travels in the arguments Bundle under FROM_NOTIFY, so it is still available after
     * the framework recreates the fragment.
     */
    public static BindMessageDetailFragment newInstance(boolean fromNotify) {
        Bundle args = new Bundle();
        BindMessageDetailFragment fragment = new BindMessageDetailFragment();
        args.putBoolean("FROM_NOTIFY",fromNotify);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return mRecyclerView;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The fragment must be built through newInstance, because getArguments() is dereferenced
        // here without a null check.
        fromNotify = getArguments().getBoolean("FROM_NOTIFY");
        mToolbarTitle.setText(getString(R.string.module_name_bind_message));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BindMessageAdapter(this, messageList);
        mRecyclerView.setAdapter(adapter);
        setEmptyMessage(getString(R.string.message_is_empty));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading state stays up until loadMessages reaches its success callback (showContent)
        // or its error callback (showLoadFailed).
        showLoading();
        loadMessages();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // This call is paired with unregister in onInvisible. EventBus throws if a subscriber
        // registers twice, so the two callbacks must alternate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because a reload ends in adapter updates. Only msgId 6003 is acted
     * on, and every other id falls through to default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg event) {
        switch (event.getMsgId()) {
            case 6003:
                loadMessages();
                break;
            default:
                break;
        }
    }

    public void loadMessages() {
        // AutoDispose is scoped to this fragment's lifecycle, so neither callback is delivered
        // once that lifecycle has ended.
        MessageBoxModel.getInstance()
                .getBindMessageList()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BindMessageDetailFragment.this)))
                .subscribe(new Consumer<BindMessageList>() {
                    @Override
                    public void accept(BindMessageList msgList) throws Exception {
                        List<BindMessageBean> messages = msgList.getMessages();
                        // The list is shown first, then the adapter receives it, then its messages
                        // are reported. An empty list still leads to an update call carrying an
                        // empty JSON array.
                        showContent();
                        adapter.setNewData(messages);
                        updateMessageStatus(messages);
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onError(ApiException e) {
                        // ApiErrorCallback's own handling runs first, then the failed-load state
                        // is shown.
                        super.onError(e);
                        showLoadFailed();
                    }
                });

    }

    /**
     * Builds one BindMessageUpdateInfo(id, 1) per message and sends the list as JSON. For example,
     * ids 7 and 9 become two entries, each with status 1. The success result is only logged, and
     * unlike loadMessages this request is not scoped to the fragment lifecycle.
     */
    private void updateMessageStatus(List<BindMessageBean> data) {
        List<BindMessageUpdateInfo> infoList = new ArrayList<>();
        for (BindMessageBean bean : data) {
            infoList.add(new BindMessageUpdateInfo(bean.getId(), 1));
        }
        MessageBoxModel.getInstance()
                .updateStatus(JsonUtils.toJson(infoList))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LogUtils.i("BaseCompatFragment", "update message list status finished");
                    }
                }, new ApiErrorCallback());
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        // Opened from a notification, there may be no earlier screen to pop back to, so
        // MainActivity is started instead.
        if (fromNotify) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent);
        } else {
            pop();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.skill_fragment_bind_message_detail;
    }
}

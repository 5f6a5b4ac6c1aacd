/*
 * Shows the user's past training question-and-answer pairs. initViews sets the empty text, shows
 * the loading state and attaches the adapter; initData then fetches the history. Each Base64
 * problem and answer is decoded into a TrainHistoryMsgEntity, and the list is handed to the
 * adapter. The status view then switches to content, empty or network error. A fragment result of
 * RESULT_OK runs the same reload, and the left toolbar button closes the host activity.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.TrainApi;
import com.norvira.robotgameandroid.adapter.game.TrainHistoryAdapter;
import com.norvira.robotgameandroid.bean.game.train.TrainHistoryBean;
import com.norvira.robotgameandroid.bean.game.train.TrainHistoryMsgEntity;
import com.norvira.robotgameandroid.bean.game.train.TrainRobotListData;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TrainRecordListFragment extends BaseCompatFragment {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    private TrainHistoryAdapter adapter;

    /**
     * The same list instance is reused on every reload: it is emptied at the start of
     * loadTrainHistory, refilled in the success callback, and then passed to the adapter.
     */
    private List<TrainHistoryMsgEntity> records = new ArrayList<>();

    public static TrainRecordListFragment newInstance() {
        Bundle bundle = new Bundle();
        TrainRecordListFragment fragment = new TrainRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getStatusTargetView() {
        return rvRecord;
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_fragment_train_record_list;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // The empty text is set before loading starts, so showEmpty() (the empty layout) later uses it.
        setStatusDesc(getString(R.string.text_train_history_is_empty));
        showLoading();
        toolbarTitle.setText(getString(R.string.game_title_train_history));
        adapter = new TrainHistoryAdapter(this);
        rvRecord.setLayoutManager(new LinearLayoutManager(context));
        rvRecord.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadTrainHistory();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; any other result leaves the shown list as it is.
        if (resultCode == Activity.RESULT_OK) {
            loadTrainHistory();
        }
    }

    private void loadTrainHistory() {
        // The size is captured in l before the loop, so remove(0) runs once per original element;
        // with 3 records it runs three times and leaves the list empty.
        for (int i = 0, l = records.size(); i < l; i++) {
            records.remove(0);
        }
        RetrofitHelper.create(TrainApi.class)
                .getTrainHistory()
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<TrainHistoryBean>() {
                    @Override
                    public void accept(TrainHistoryBean bean) throws Exception {
                        // A non-empty result fills the list and shows content; an empty one shows
                        // the empty state with the text set in initViews.
                        if (bean.getTrainSelect().size() > 0) {
                            for (int i = 0; i < bean.getTrainSelect().size(); i++) {

                                TrainRobotListData.result.trainSelect item1 = bean.getTrainSelect().get(i);
                                String question = item1.getProblem();
                                String replay = item1.getAnswer();

                                question = question.replace("\n", "");
                                replay = replay.replace("\n", "");

                                // Each field is Base64 text; for example "aGk=" decodes to the
                                // bytes of "hi", which are then turned into a String with the
                                // platform's default charset.
                                question = new String(Base64.decode(question, Base64.DEFAULT));
                                replay = new String(Base64.decode(replay, Base64.DEFAULT));

                                // The entity pairs the decoded texts with the record's server id
                                // from the same item.
                                TrainHistoryMsgEntity entity = new TrainHistoryMsgEntity(question, replay, item1.getId());
                                records.add(entity);
                            }
                            adapter.setNewData(records);
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        // On an API error the network-error state is shown first, and then the
                        // default ErrorHandler handling runs.
                        showNetworkError();
                        super.handleApiException(e);
                    }
                });
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        // getActivity() returns null once the fragment is detached, and the check avoids calling
        // finish on null in that case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}

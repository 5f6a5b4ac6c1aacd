/*
 * Lists the albums of one topic, fetched from the album API with a sort type of 1, 2 or 3 chosen
 * by three rank buttons. The first request runs after the enter animation with type 1. Each rank
 * click logs a statistics event, requests its type, shows loading and leaves only that button
 * selected. Pull-to-refresh asks again with the type of the selected button. A successful response
 * replaces the whole list and sets the toolbar title to the topic name, a failure shows the
 * network error view, and tapping an album opens AlbumFragment.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.AlbumAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.find.entity.TopicDetail;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.statistics.StatisticsHelper;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment;
import com.norvira.robotgameandroid.widget.RankButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TopicAlbumListFragment extends BaseResourceFragment {

    @BindView(R.id.tv_comprehensive_rank)
    RankButton mTvComprehensiveRank;
    @BindView(R.id.tv_play_count_rank)
    RankButton mTvPlayCountRank;
    @BindView(R.id.tv_update_rank)
    RankButton mTvUpdateRank;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout_resource)
    SmartRefreshLayout mSmartRefreshLayout;
    private AlbumAdapter mAlbumAdapter;
    /**
     * Order matters: the refresh sends i + 1 for the selected button at index i, which maps
     * comprehensive to 1, play count to 2 and update to 3, the same types onViewClicked sends.
     */
    private List<RankButton> mRankButtons = new ArrayList<>();
    private int mTopicId;
    private String mTopicName;

    public static TopicAlbumListFragment newInstance(int topicId) {
        Bundle args = new Bundle();
        TopicAlbumListFragment fragment = new TopicAlbumListFragment();
        args.putInt("TOPIC_ALBUM", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // A missing argument gives -1, which is sent to the API as is.
        mTopicId = getArguments().getInt("TOPIC_ALBUM", -1);
        // Preselected so the UI matches the type 1 that the first load requests.
        mTvComprehensiveRank.setSelected(true);
        mRankButtons.add(mTvComprehensiveRank);
        mRankButtons.add(mTvPlayCountRank);
        mRankButtons.add(mTvUpdateRank);
        mAlbumAdapter = new AlbumAdapter(this, new ArrayList<>());
        mAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The album id is passed as a string.
                start(AlbumFragment.newInstance(mAlbumAdapter.getItem(position).getId() + ""));
            }
        });
        initRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAlbumAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showLoading();
        loadTopicDetail(mTopicId, 1);
    }

    /**
     * Every caller passes the topic id as the first argument. The subscription is disposed with
     * the fragment's lifecycle.
     */
    private void loadTopicDetail(int albumId, int type) {
        RetrofitHelper.create(AlbumApi.class, ApiClient.getBaseUrl())
                .getTopicDetail(albumId, type)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<TopicDetail>() {
                    @Override
                    public void accept(TopicDetail topicDetail) throws Exception {
                        // The first load, rank clicks and pull-to-refresh all share this handler,
                        // so it clears the refresh indicator and the loading states whichever one
                        // started the request.
                        mSmartRefreshLayout.finishRefresh(true);
                        showContent();
                        dismissLoadingDialog();
                        mTopicName = topicDetail.getName();
                        toolbarTitle.setText(mTopicName);
                        mAlbumAdapter.replaceData(topicDetail.getAlbums());
                        // Each response is the complete list, so load-more is marked as exhausted
                        // at once.
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException exception) {
                        // The base ErrorHandler handles the exception first; then the loading
                        // dialog and refresh are ended and the error view is shown.
                        super.handleApiException(exception);
                        dismissLoadingDialog();
                        mSmartRefreshLayout.finishRefresh(false);
                        showNetworkError();
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.find_album_list_recycle;
    }

    private void initRefresh() {

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh requests the type of the rank button that is currently
                // selected.
                int type = 1;
                // There is no break, so the last selected button wins, but updateRankSelection
                // keeps exactly one selected. With play count selected this sends 2; with none
                // selected it sends 1.
                for (int i = 0; i < mRankButtons.size(); i++) {
                    if (mRankButtons.get(i).isSelected()) {
                        type = i + 1;
                    }
                }
                loadTopicDetail(mTopicId, type);
            }
        });

        // Auto load-more is turned off.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    protected View getStatusTargetView() {
        return mSmartRefreshLayout;
    }

    @OnClick({R.id.tv_comprehensive_rank, R.id.tv_play_count_rank, R.id.tv_update_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comprehensive_rank:
                // mTopicName stays null until the first response arrives, so a click before then
                // logs a null name.
                StatisticsHelper.getInstance().onTopicRankClick("" + mTopicId, mTopicName, 1);
                loadTopicDetail(mTopicId, 1);
                break;
            case R.id.tv_play_count_rank:
                StatisticsHelper.getInstance().onTopicRankClick("" + mTopicId, mTopicName, 2);
                loadTopicDetail(mTopicId, 2);
                break;
            case R.id.tv_update_rank:
                StatisticsHelper.getInstance().onTopicRankClick("" + mTopicId, mTopicName, 3);
                loadTopicDetail(mTopicId, 3);
                break;
        }
        showLoading();
        // The selection changes after the request has been issued, and a later pull-to-refresh
        // reads this new selection.
        updateRankSelection(view);
    }

    private void updateRankSelection(View view) {
        for (int i = 0; i < mRankButtons.size(); i++) {
            RankButton rankButton = mRankButtons.get(i);
            if (rankButton.getId() == view.getId()) {
                rankButton.setSelected(true);
            } else {
                rankButton.setSelected(false);
            }
        }
    }
}

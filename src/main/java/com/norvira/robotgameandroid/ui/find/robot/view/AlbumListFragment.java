/*
 * Lists albums for one stage and tag, sorted by one of three rank buttons, with pull-to-refresh
 * and load-more from a SmartRefreshLayout. Arguments are read in initArguments and passed to the
 * presenter in initViews, but the adapter, listeners and first request wait for onLazyInitView.
 * The presenter, obtained from AlbumListControllerFactory, fetches the data, and its results
 * arrive through showAlbums, appendAlbums and the two state methods, which end the refresh or
 * load-more animation. Each rank click and the lazy init also record a category or tag statistics
 * event, and scrolling far enough posts an EventBus message.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.AlbumAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.statistics.StatisticsHelper;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.find.robot.contract.albumlist.AlbumListController;
import com.norvira.robotgameandroid.ui.find.robot.contract.albumlist.AlbumListPresenter;
import com.norvira.robotgameandroid.ui.find.robot.contract.albumlist.AlbumListView;
import com.norvira.robotgameandroid.ui.find.robot.presenter.AlbumListControllerFactory;
import com.norvira.robotgameandroid.widget.RankButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class AlbumListFragment extends BaseMVPCompatFragment<AlbumListPresenter, AlbumListController> implements AlbumListView {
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

    private String stage;
    private int tagId;
    private String tagName;
    /**
     * Holds the three rank buttons so updateRankSelection can keep exactly one of them selected.
     */
    private List<RankButton> rankButtons = new ArrayList<>();
    private AlbumAdapter adapter;
    /**
     * Starts at 1, is reset to 1 only by the comprehensive rank button, and is used only in the
     * statistics calls.
     */
    private int page = 1;

    public static AlbumListFragment newInstance(String stage, String tagName, int tagId) {
        Bundle args = new Bundle();
        AlbumListFragment fragment = new AlbumListFragment();
        args.putString("STAGE", stage);
        args.putInt("TAG_ID", tagId);
        args.putString("TAG_NAME", tagName);
        fragment.setArguments(args);
        LogUtils.debug("AlbumListFragment", "newInstance " + "tagID =" + tagId + ",tagName = " + tagName);
        return fragment;
    }

    @Override
    protected View getStatusTargetView() {
        return mSmartRefreshLayout;
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showLoading();
        presenter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_album_list_recycle;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // Missing arguments fall back to tag id 0 and an empty tag name; stage may stay null, in
        // which case loadAlbums records nothing.
        tagId = getArguments().getInt("TAG_ID", 0);
        tagName = getArguments().getString("TAG_NAME", "");
        stage = getArguments().getString("STAGE");
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // The comprehensive rank starts selected.
        mTvComprehensiveRank.setSelected(true);
        rankButtons.add(mTvComprehensiveRank);
        rankButtons.add(mTvPlayCountRank);
        rankButtons.add(mTvUpdateRank);
        presenter.setStage(stage);
        presenter.setTagId(tagId);
        presenter.setTagName(tagName);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        LogUtils.debug("AlbumListFragment", "initUI()" + "tagID =" + tagId + ",tagName = " + tagName);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter is created here, not in initViews, so the list has none until lazy init. The
        // parent must be a SupportFragment, or the cast throws.
        adapter = new AlbumAdapter((SupportFragment) getParentFragment(), new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        initScrollListener();
        initRefreshLayout();
        //先显示加载界面，再加载数据
        showLoading();
        loadAlbums();
        presenter.refresh();
        LogUtils.debug("AlbumListFragment", "onLazyInitView " + "tagID =" + tagId + ",tagName = " + tagName);
    }

    private void loadAlbums() {
        // Records a statistics event for the current tag and page: SUB_CATEGORY records a
        // category, SUB_TAG records a tag, and any other stage, including null, records nothing.
        // The literal is the receiver of equals, so a null stage does not throw.
        if ("SUB_CATEGORY".equals(stage)) { //分类
            StatisticsHelper.getInstance().recordCategory(tagId + "", tagName, page);
        } else if ("SUB_TAG".equals(stage)) { //标签
            StatisticsHelper.getInstance().recordTag(tagId + "", tagName, page);
        }
    }

    private void initRefreshLayout() {
        // Refresh is enabled and the no-more-data flag is cleared, so load-more starts open.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setNoMoreData(false);

        //下拉刷新回调
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts the list through the presenter.
                presenter.refresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMore();
            }
        });
    }

    private void initScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates only downward scrolling (positive dy); scrolling back up does not reduce
            // it.
            private int scrolledDistance = 0; //初始化，滑过的距离

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrolledDistance += dy;
                }
                //上滑超过一定距离后通知收起标签
                if (scrolledDistance > 152 * 2) {
                    EventMsg eventMsg = new EventMsg(8004, "收起标签");
                    EventBus.getDefault().post(eventMsg);
                    scrolledDistance = 0;
                }
            }
        });
    }

    @OnClick({R.id.tv_comprehensive_rank, R.id.tv_play_count_rank, R.id.tv_update_rank})
    public void onOrderViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comprehensive_rank:
                // Only the comprehensive rank resets page; the other two keep its current value.
                page = 1;
                presenter.setRankType(1);
                break;
            case R.id.tv_play_count_rank:
                presenter.setRankType(2);
                break;
            case R.id.tv_update_rank:
                presenter.setRankType(3);
                break;
            default:
                break;
        }
        // Every click, including one on the already selected button, updates the selection,
        // records statistics and refreshes.
        updateRankSelection(view);
        loadAlbums();
        presenter.refresh();
    }

    private void updateRankSelection(View view) {
        // Selects the button whose id matches the clicked view and clears the others.
        for (int i = 0; i < rankButtons.size(); i++) {
            RankButton rankButton = rankButtons.get(i);
            if (rankButton.getId() == view.getId()) {
                rankButton.setSelected(true);
            } else {
                rankButton.setSelected(false);
            }
        }
    }

    @Override
    public void updateLoadMoreState(boolean isEnable, boolean hasMore) {
        // A null layout makes this a no-op, so a callback that arrives after the views are unbound
        // does nothing.
        if (mSmartRefreshLayout == null) {
            return;
        }
        // isEnable is the success flag for ending the pull-to-refresh; when hasMore is false, the
        // footer is switched to its no-more-data state.
        mSmartRefreshLayout.finishRefresh(isEnable);
        if (!hasMore) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void updateRefreshState(boolean isEnable) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        // Ends the load-more footer with isEnable as its success flag, then asks the presenter
        // whether more data exists rather than taking that from a parameter.
        mSmartRefreshLayout.finishLoadMore(isEnable);
        if (!presenter.hasMoreData()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showAlbums(List<Album> albums) {
        // An empty result shows the empty status with its description and leaves the adapter's
        // items unchanged; albums must not be null.
        if (albums.isEmpty()) {
            setStatusDesc("暂无相应的专辑");
            showEmpty();
        } else {
            adapter.setNewData(albums);
        }
    }

    @Override
    public void appendAlbums(List<Album> albums) {
        // Appends the new page after the existing items.
        adapter.addData(albums);
    }

    @Override
    public BasePresenter getPresenter() {
        return AlbumListControllerFactory.newInstance();
    }
}

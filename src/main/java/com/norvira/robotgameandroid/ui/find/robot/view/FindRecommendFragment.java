/*
 * Recommendation feed screen in an MVP arrangement. The presenter from PresenterFactory owns the
 * item list and the loading, and calls back into the view methods here: showItems, showErrorView,
 * showEmptyView, onRefreshComplete, updateCourse and showEventPopup. initData and retry load the
 * feed. Pull-to-refresh reloads the feed and refreshes the course schedule. Becoming visible
 * schedules a schedule refresh 200 ms later on the main handler. Course updates are patched into
 * matching rows of item type 15, and event popup taps route to native pages through the
 * grandparent MainFragment.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.recommend.RecommendAdapter;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;
import com.norvira.robotgameandroid.bean.find.course.EventPopup;
import com.norvira.robotgameandroid.bean.find.entity.PageContent;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.FullScreenH5Activity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.find.robot.contract.FindRecommendContract;
import com.norvira.robotgameandroid.ui.find.robot.presenter.PresenterFactory;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.norvira.robotgameandroid.widget.EventPopupHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 发现推荐
 */
public class FindRecommendFragment extends BaseMVPCompatFragment<FindRecommendContract.FindRecommendPresenter, FindRecommendContract.FindRecommendModel>
        implements FindRecommendContract.FindRecommendView {

    public static FindRecommendFragment newInstance() {
        Bundle args = new Bundle();
        FindRecommendFragment fragment = new FindRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rv_resource)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout_resource)
    SmartRefreshLayout mSmartRefreshLayout;

    private RecommendAdapter adapter;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        setupRefresh();
        setupAdapter();
    }

    @Override
    public void onSupportVisible() {
        LogUtils.info("FindRecommendFragment", "onSupportVisible()");
        super.onSupportVisible();
        // The refresh is posted with a 200 ms delay; a pull-to-refresh inside that window removes
        // the pending runnable and refreshes at once instead.
        MyApplication.getMainHandler().postDelayed(refreshRunnable, 200);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.onLazyInit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadingDialog.show();
        presenter.loadRecommendData();
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    private void setupRefresh() {
        // The delayed schedule refresh from onSupportVisible is removed before refreshSchedule is
        // called directly, so a pull does not leave a second refresh pending.
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            presenter.loadRecommendData();
            MyApplication.getMainHandler().removeCallbacks(refreshRunnable);
            presenter.refreshSchedule();
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.finishLoadMore();
    }

    private void setupAdapter() {
        // The adapter is built on the presenter's item list, so presenter must already be set when
        // initViews runs.
        adapter = new RecommendAdapter(this, presenter.getRecommendItems());
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showItems(List<MultiItemEntity> list) {
        adapter.replaceData(list);
    }

    @Override
    public void showErrorView() {
        adapter.setEmptyView(createErrorView());
    }

    @Override
    public void showEmptyView() {
        adapter.setEmptyView(createEmptyView());
    }

    @Override
    public void onRefreshComplete(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
        mSmartRefreshLayout.finishLoadMore();
        LogUtils.info("FindRecommendFragment", "onRefreshComplete() hideLoadingDialog(); ");
        dismissLoadingDialog();
    }

    @Override
    public void updateCourse(CourseSchedule courseSchedule) {
        if (adapter == null) {
            return;
        }
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 15) {
                if (courseSchedule.getId() == -1) {
                    adapter.notifyItemChanged(i);
                } else {
                    CourseSchedule schedule = (CourseSchedule) data.get(i);
                    if (presenter.isSameCourse(schedule, courseSchedule)) {
                        adapter.setData(i, courseSchedule);
                    }
                }
            }
        }
    }

    /**
     * Held in one field so that the same instance the handler posts can later be removed by the
     * refresh listener.
     */
    private Runnable refreshRunnable = () -> presenter.refreshSchedule();

    @Override
    public void showEventPopup(EventPopup eventPopup) {
        // The tap handler parses the popup's JSON content into PageContent and switches on its
        // native page name. Empty content, an empty page name or a missing parent fragment ends
        // the handler without navigating. Fragment pages go through the grandparent MainFragment's
        // switchTo, while media and H5 pages start activities, H5 only when a URL is present.
        // Names not listed do nothing.
        EventPopupHelper.create(eventPopup, v -> {
            String contentJson = eventPopup.getContent();
            if (TextUtils.isEmpty(contentJson)) {
                return;
            }
            PageContent content = JsonUtils.fromJson(contentJson.replace('"', '"'), PageContent.class);
            String nativePageName = content.getNativePageName();
            if (TextUtils.isEmpty(nativePageName)) {
                return;
            }
            Fragment parent = getParentFragment();
            if (parent == null) {
                return;
            }
            MainFragment main = (MainFragment) parent.getParentFragment();
            switch (nativePageName) {
                case "LessonCalendarPage":
                    main.switchTo(CourseFragment.newInstance());
                    break;
                case "AlbumDetailPage":
                    main.switchTo(AlbumFragment.newInstance(content.getAlbumId()));
                    break;
                case "LessonDetailPage":
                    main.switchTo(CourseDetailFragment.newInstance(content.getAlbumId()));
                    break;
                case "MediaPlayPage":
                    PlayingMediaActivity.start(content.getMediaId(), false);
                    break;
                case "H5Page":
                    if (!TextUtils.isEmpty(content.getH5Url())) {
                        FullScreenH5Activity.start(getActivity(), content.getH5Url());
                    }
                    break;
            }
        }).show(getFragmentManager());
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        loadingDialog.show();
        presenter.loadRecommendData();
    }

    @Override
    public BasePresenter getPresenter() {
        return PresenterFactory.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_recommend_fragment_layout;
    }
}

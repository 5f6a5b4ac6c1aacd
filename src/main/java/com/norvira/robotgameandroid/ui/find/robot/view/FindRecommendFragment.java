package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.base.BasePresenter;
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
    public void initUI(View rootView, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        setupRefresh();
        setupAdapter();
    }

    @Override
    public void onSupportVisible() {
        LogUtils.info("FindRecommendFragment", "onSupportVisible()");
        mReloadOnVisible = false;
        super.onSupportVisible();
        MyApplication.getMainHandler().postDelayed(refreshRunnable, 200);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mPresenter.onLazyInit();
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        showLoadingDialog();
        mPresenter.loadRecommendData();
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    private void setupRefresh() {
        mSmartRefreshLayout.a((com.scwang.smartrefresh.layout.b.d) refreshLayout -> {
            mPresenter.loadRecommendData();
            MyApplication.getMainHandler().removeCallbacks(refreshRunnable);
            mPresenter.refreshSchedule();
        });
        mSmartRefreshLayout.d(false);
        mSmartRefreshLayout.h();
    }

    private void setupAdapter() {
        adapter = new RecommendAdapter(this, mPresenter.getRecommendItems());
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
        mSmartRefreshLayout.k(success);
        mSmartRefreshLayout.h();
        LogUtils.info("FindRecommendFragment", "onRefreshComplete() hideLoadingDialog(); ");
        hideLoadingDialog();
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
                    if (mPresenter.isSameCourse(schedule, courseSchedule)) {
                        adapter.setData(i, courseSchedule);
                    }
                }
            }
        }
    }

    private Runnable refreshRunnable = () -> mPresenter.refreshSchedule();

    @Override
    public void showEventPopup(EventPopup eventPopup) {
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
                    main.startPage(CourseFragment.newInstance());
                    break;
                case "AlbumDetailPage":
                    main.startPage(AlbumFragment.newInstance(content.getAlbumId(), false));
                    break;
                case "LessonDetailPage":
                    main.startPage(CourseDetailFragment.newInstance(content.getAlbumId()));
                    break;
                case "MediaPlayPage":
                    PlayingMediaActivity.launchFromActivity(content.getMediaId(), getActivity());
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
    public void loadData() {
        super.loadData();
        showLoadingDialog();
        mPresenter.loadRecommendData();
    }

    @Override
    public BasePresenter createPresenter() {
        return PresenterFactory.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_recommend_fragment_layout;
    }
}

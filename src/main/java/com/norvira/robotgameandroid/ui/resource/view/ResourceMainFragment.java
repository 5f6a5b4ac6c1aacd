/*
 * Shows a multi-type list backed by the presenter's items, with pull-to-refresh, load-more and a
 * toolbar leading to a private zone, a search page or the playing-media activity. initViews
 * registers the fragment on the default EventBus, shows the loading state and wires the list and
 * refresh layout, while onLazyInitView issues the first fetch. The view-contract callbacks
 * initStatusLayout, hideLoading, setLoadMoreState and showRefreshComplete refresh the nested
 * adapters and the refresh layout. Main-thread EventBus messages start or stop the toolbar's frame
 * animation, whose drawable is picked up in onSupportVisible, and onDestroy unregisters from
 * EventBus.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.resource.BoutiqueAlbumAdapter;
import com.norvira.robotgameandroid.adapter.resource.ResourceMultiItemAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.resource.contract.ResourceMainContract;
import com.norvira.robotgameandroid.ui.resource.presenter.ResourceMainPresenterImpl;
import com.norvira.robotgameandroid.ui.resource.view.search.SearchMainFragment;
import com.norvira.robotgameandroid.ui.resource.view.star.PrivateZoneFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资源主界面
 */

public class ResourceMainFragment extends BaseMVPCompatFragment<ResourceMainContract.ResourceMainPresenter, ResourceMainContract.ResourceMainModel> implements ResourceMainContract.ResourceMainView{
    //内容填充
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    //左侧按钮
    @BindView(R.id.iv_left_button_icon)
    ImageView mIvLeftImg;
    //左侧按钮根目录
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;

    //Toolbar右侧正在播放按钮icon
    @BindView(R.id.iv_right_img)
    ImageView mIvRightImg;
    //Toolbar右侧正在播放按钮根目录
    @BindView(R.id.fl_toolbar_right_button)
    FrameLayout mFlToolbarRightButton;

    //RecyclerView
    @BindView(R.id.rv_resource)
    RecyclerView mRecyclerView;

    //下拉刷新
    @BindView(R.id.swipeLayout_resource)
    SmartRefreshLayout mSmartRefreshLayout;

    //搜索条
    @BindView(R.id.prl_search)
    RelativeLayout mSearchLayout;

    /**
     * Frame animation of the toolbar's playing icon; it stays null until onSupportVisible sees a
     * last played media, and start/stop do nothing while it is null.
     */
    protected AnimationDrawable frameAnimation;

    /**
     * Outer list adapter built in setupAdapter; initStatusLayout and showRefreshComplete reach the
     * nested adapters through its providers, so setupAdapter must have run first.
     */
    private ResourceMultiItemAdapter adapter;

    public static ResourceMainFragment newInstance() {
        Bundle bundle = new Bundle();
        ResourceMainFragment fragment = new ResourceMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.resource_fragment_main;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Guarded by isRegistered(this), so running initViews again on the same instance does not
        // repeat register(this). onDestroy uses the same guard before unregister(this).
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            LogUtils2.debug("ResourceMainFragment", "initUI() EventBus.getDefault().register(this)");
        }

        showLoading();
        // The layout manager is set before the adapter is attached; setupAdapter reads
        // presenter.getItems(), so presenter must already be non-null here.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        setRefreshListeners();
        setupAdapter();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //初始化Toolbar右侧正在播放动画
        if (AppPreferences.getLastPlayMedia() == 0) {
            mIvRightImg.setVisibility(View.GONE);
        } else {
            mIvRightImg.setVisibility(View.VISIBLE);
            frameAnimation = (AnimationDrawable) mIvRightImg.getDrawable();
        }
    }

    @Override
    protected View getStatusTargetView() {
        return mSmartRefreshLayout;
    }

    private void setRefreshListeners() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads through the same fetchData as the first load;
                // hideLoading is what ends the refresh indicator.
                presenter.fetchData();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks the presenter for data only while hasMore() is true. Otherwise it
                // calls finishLoadMoreWithNoMoreData() on the layout and fetches nothing.
                if(presenter.hasMore()){
                    presenter.loadMore();
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch is issued here rather than in initViews; refresh and retry call the same
        // fetchData.
        presenter.fetchData();
    }

    private void setupAdapter() {
        adapter = new ResourceMultiItemAdapter(this, presenter.getItems());
        adapter.openLoadAnimation(3);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public BasePresenter getPresenter() {
        return ResourceMainPresenterImpl.create();
    }

    @Override
    public void initStatusLayout() {
        // A null latest-list adapter is taken to mean the nested lists are not built yet, so the
        // whole outer list is rebound. Otherwise only item 0 is rebound and the category, latest
        // and boutique adapters are refreshed in place. Only the boutique adapter is null-checked,
        // so the category adapter must exist whenever the latest one does.
        if(adapter.getLatestProvider().getLatestAdapter() == null) {
            adapter.notifyDataSetChanged();
        }else {
            adapter.notifyItemChanged(0);
            adapter.getCategoryProvider().getCategoryAdapter().notifyDataSetChanged();
            adapter.getLatestProvider().getLatestAdapter().notifyDataSetChanged();
            BoutiqueAlbumAdapter boutiqueAdapter = adapter.getBoutiqueProvider().getBoutiqueAdapter();
            if(boutiqueAdapter != null) {
                boutiqueAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideLoading() {
        // After content is shown, the refresh is finished as successful and setNoMoreData(false)
        // clears any earlier no-more-data state, so load-more works again after
        // finishLoadMoreWithNoMoreData was called.
        showContent();
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void setLoadMoreState(boolean isFirstDataLoad, boolean hasMore) {
        LogUtils2.debug("ResourceMainFragment", "onLoadDataComplete() hasMore == " + isFirstDataLoad);
        // finishLoadMore takes hasMore as its success flag when ending the load-more indicator.
        mSmartRefreshLayout.finishLoadMore(hasMore);
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the drawable is started and stopped
     * directly. Message 4019 starts the animation, 2002 and 4020 both stop it, and any other id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg event) {
        switch (event.getMsgId()) {
            case 4019:
                LogUtils2.info("ResourceMainFragment", "onEventMainThread() EventMsg.PLAYING_MEDIA_ON_ROBOT");
                startFrameAnimation();
                break;

            case 2002:
            case 4020:
                LogUtils2.info("ResourceMainFragment", "onEventMainThread() EventMsg.PAUSE_MEDIA_ON_ROBOT:");
                stopFrameAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The same isRegistered(this) guard as in initViews, so unregister(this) runs only when
        // that check passes.
        if(EventBus.getDefault().isRegistered(this)){
            LogUtils2.debug("ResourceMainFragment", "onDestroy() EventBus.getDefault().isRegistered(this)");
            EventBus.getDefault().unregister(this);
        }

        // Unregistering before super.onDestroy means no further events reach the fragment once
        // teardown proceeds.
        super.onDestroy();
    }

    /**
     * 开始帧动画
     */
    protected void startFrameAnimation() {
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }

    /**
     * 停止帧动画
     */
    protected void stopFrameAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // A retry shows the loading state before fetching again, in the same order that
        // initViews and onInitData follow.
        showLoading();
        presenter.fetchData();
    }

    @Override
    public void showRefreshComplete() {
        // Only the boutique nested list is refreshed here; its adapter may still be null, in which
        // case nothing is notified.
        BoutiqueAlbumAdapter boutiqueAdapter = adapter.getBoutiqueProvider().getBoutiqueAdapter();
        if(boutiqueAdapter != null) {
            boutiqueAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.fl_toolbar_right_button, R.id.prl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both switchTo branches need the parent fragment to be a MainFragment: another type
            // throws ClassCastException and a null parent throws NullPointerException. The right
            // button instead starts PlayingMediaActivity with a plain intent.
            case R.id.fl_toolbar_left_button:
                //私密空间
                ((MainFragment) getParentFragment()).switchTo(PrivateZoneFragment.newInstance());
                break;
            case R.id.fl_toolbar_right_button:
                //跳转到正在播放界面
                Intent intent = new Intent(activity, PlayingMediaActivity.class);
                startActivity(intent);
                break;
            case R.id.prl_search:
                //搜索
                ((MainFragment) getParentFragment()).switchTo(SearchMainFragment.newInstance());
                break;
            default:
                break;
        }
    }
}

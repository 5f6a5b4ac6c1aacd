/*
 * Home screen showing a banner carousel and a three-column grid of function entries supplied by
 * HomePresenter, plus a popup shown when the presenter reports an empty state. Data loading starts
 * on lazy initialisation and on retry. Each time the fragment becomes visible it posts a delayed
 * presenter.onBannerClick on the shared application handler. When hidden, it clears all pending
 * work on that handler. EventBus registration runs from initViews to onDestroyView, so events
 * arrive while the view exists even if it is hidden.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.OSUtils;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.HomeFooterAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.HomeMainData;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.helper.tools.GlideImageLoader;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.home.contract.HomeMainContract;
import com.norvira.robotgameandroid.ui.home.presenter.HomePresenter;
import com.norvira.robotgameandroid.ui.home.view.messagebox.URLDetailFragment;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainFragment extends BaseMVPCompatFragment<HomeMainContract.HomeMainPresenter, HomeMainContract.HomeMainModel> implements HomeMainContract.HomeMainView {

    @BindView(R.id.rv_home_footer)RecyclerView rvHomeFooter;
    @BindView(R.id.toolbar)Toolbar mToolbar;
    @BindView(R.id.toolbar_title)TextView toolbarTitle;
    @BindView(R.id.cl_content)ConstraintLayout content;
    @BindView(R.id.ll_tool_content)LinearLayout mLlToolContent;
    @BindView(R.id.fl_toolbar_left_button)FrameLayout llTitleBack;
    @BindView(R.id.iv_main_banner)Banner banner;

    private HomeFooterAdapter footerAdapter;
    /**
     * Created once in initViews. showEmptyView shows it and createLoadingView dismisses it.
     */
    private FastBindPopup hintPopup;
    public static HomeMainFragment newInstance(){
        return new HomeMainFragment();
    }

    @Override
    protected View getStatusTargetView() {
        return content;
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The isRegistered check prevents a second registration when initViews runs again for a
        // recreated view, because EventBus rejects a duplicate subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        llTitleBack.setVisibility(View.GONE);
        // Except on Flyme 4 or later, the toolbar becomes transparent with dark title text.
        // onSupportVisible applies the same condition to the status bar font.
        if (!OSUtils.isFlymeOS4Later()) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbarTitle.setTextColor(getResources().getColor(R.color.common_text_color_one));
        }
        hintPopup = new FastBindPopup(getHostActivity(), this);
        presenter.onMessageClick();
    }

    @Override
    public BasePresenter getPresenter() {
        return HomePresenter.create();
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Passing null removes every pending callback and message on the shared application
        // handler. That includes the delayed banner call posted in onSupportVisible and anything
        // other code posted there.
        MyApplication.getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!OSUtils.isFlymeOS4Later()) {
            immersionBar.statusBarDarkFont(true, 0.2f).init();
        }
        LogUtils2.log("HomeMainFragment","onSupportVisible()");
        // If the fragment is hidden within 200 ms, onSupportInvisible removes this call before it
        // runs.
        MyApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.onBannerClick();
            }
        },200);
    }



    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits for lazy initialisation; onRetryClick repeats the same call.
        presenter.loadData();
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // showLoading replaces the error layout before the reload starts.
        showLoading();
        presenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_main;
    }



    public void showFunctions(List<FunctionBean.MainFuncsBean> mainFuncsBeans) {
        // Each call builds a new adapter, replacing the previous one. The grid has 3 spans, and
        // the same 3 is passed to HomeFooterAdapter.
        footerAdapter = new HomeFooterAdapter(mainFuncsBeans,3);
        footerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter receives this fragment, the position and the tapped item together.
                presenter.onFunctionClick(HomeMainFragment.this,position, (FunctionBean.MainFuncsBean) adapter.getItem(position));
            }
        });
        rvHomeFooter.setAdapter(footerAdapter);
        rvHomeFooter.setLayoutManager(new GridLayoutManager(activity,3));
    }

    @Override
    public void initStatusLayout() {
        // An EventBus message can arrive before showFunctions has built the adapter, so a null
        // adapter is skipped.
        if(footerAdapter != null){
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String message) {
        // Error text is shown in place of the toolbar title, not in a separate view.
        toolbarTitle.setText(message);
    }

    @Override
    public void showEmptyView() {
        // The isShowing check keeps repeated empty reports from reopening a popup that is already
        // visible.
        if(!hintPopup.isShowing()){
            hintPopup.showPopupWindow();
        }
    }

    @Override
    public void showHomeData(HomeMainData homeMainData) {
        // Expects both the banner section and the function section of the home data to be
        // non-null.
        initBanner(homeMainData.getMainBanner().getBanners());
        showFunctions(homeMainData.getFunctionBean().getMainFuncs());
    }

    @Override
    public void createLoadingView() {
        // Dismisses the popup only if it exists and is showing. onDestroyView relies on this so
        // the popup does not outlive the view.
        if(hintPopup != null){
            if(hintPopup.isShowing()){
                hintPopup.dismiss();
            }
        }
    }


    private void initBanner(final List<MainBanner.BannersBean> banners) {
        // Icon URLs are added in banner order, so carousel position i maps to banners.get(i).
        List<String> images = new ArrayList<>();
        for (MainBanner.BannersBean banner : banners) {
            images.add(banner.getIcon());
        }

        banner.setImageLoader(new GlideImageLoader().setPlaceHolder(R.drawable.place_holder_banner_4_3));
        banner.setImages(images);
        banner.setIndicatorGravity(6).start();
        // The click wiring depends on the banner count. With more than one banner, the carousel
        // listener gets a position: tapping the second of three gives 1 and opens banners.get(1).
        // With exactly one, a plain click on the whole view always uses entry 0. With zero, no
        // listener is set.
        if(banners.size() > 1){
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    MainBanner.BannersBean bannersBean = banners.get(position);
                    // A banner opens and is tracked only when both its name and href are
                    // non-empty. Opening it requires the parent fragment to be a MainFragment,
                    // because of the cast.
                    if(!StringUtils2.isEmpty(bannersBean.getName()) && !StringUtils2.isEmpty(bannersBean.getHref())) {
                        ((MainFragment)getParentFragment()).switchTo(URLDetailFragment.newInstance(bannersBean.getName(), bannersBean.getHref(), false));
                        trackBannerClick(bannersBean);
                    }
                }
            });
        }else if(banners.size() == 1){
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainBanner.BannersBean bannersBean = banners.get(0);
                    if(!StringUtils2.isEmpty(bannersBean.getName()) && !StringUtils2.isEmpty(bannersBean.getHref())) {
                        ((MainFragment)getParentFragment()).switchTo(URLDetailFragment.newInstance(bannersBean.getName(), bannersBean.getHref(), false));
                        trackBannerClick(bannersBean);
                    }
                }
            });
        }

    }

    /**
     * 统计banner点击事件
     * @param bannersBean
     */
    private void trackBannerClick(MainBanner.BannersBean bannersBean){
        // Records a "home_banner" analytics event with the account phone number, the banner title
        // and the banner URL. The map is sized for 8 entries and holds three.
        HashMap<String, String> map = new HashMap<>(8);
        map.put("用户账号", AppPreferences.getPhoneNum());
        map.put("bannerTitle", bannersBean.getName());
        map.put("bannerUrl",bannersBean.getHref());
        MobclickAgent.onEvent(getActivity(), "home_banner", map);
    }
    /**
     * 接收EventBus发送来的状态码
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Ids 4009 and 6003 both fall through to a grid redraw, 4011 passes control to the
        // presenter, and other ids are ignored.
        switch (msg.getMsgId()) {
            case 4009:
            case 6003:
               initStatusLayout();
                break;
            case 4011:
                LogUtils2.log("HomeMainFragment","onEventMainThread() REFESH_BINDING");
                presenter.onRobotBindClick();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews. The guard avoids unregistering a subscriber
        // that was never registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Dismisses the popup while its host view still exists.
        createLoadingView();
        super.onDestroyView();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = super.onCreateFragmentAnimator();
        // Zero for enter and exit removes the transition animation when this fragment is shown or
        // hidden.
        animator.setEnter(0);
        animator.setExit(0);
        return animator;
    }


}

/*
 * Shows the skill home screen: a list with a banner header, a device status row, an optional skill
 * list and a voice instruction list, under a toolbar that fades in as the list scrolls. The
 * presenter loads banner data in initViews and page data in onLazyInitView, then calls back into
 * showBanner and showHomeData. Each return to the screen triggers refreshes: onResume calls
 * refreshOnResume, and onSupportVisible schedules refreshOnVisible 250 ms later, which is canceled
 * if the page hides first. EventBus messages, handled on the main thread, refresh rows, the
 * binding or the unread red point; the subscription lives from initViews to onDestroyView.
 */
package com.norvira.robotgameandroid.ui.skill.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.utils.NetworkUtils;
import com.norvira.newspeciessdk.utils.ScreenUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.skill.SkillMainAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.RobotType;
import com.norvira.robotgameandroid.bean.home.HomeMainData;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.item.DeviceStatusItem;
import com.norvira.robotgameandroid.bean.home.item.SkillItem;
import com.norvira.robotgameandroid.bean.home.item.SkillListItem;
import com.norvira.robotgameandroid.bean.home.item.VoiceListItem;
import com.norvira.robotgameandroid.data.UserPreferences;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.helper.tools.GlideImageLoader;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.skill.contract.SkillMainContract;
import com.norvira.robotgameandroid.ui.skill.presenter.SkillMainPresenterImpl;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MyMessageFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.URLDetailFragment;
import com.timmy.tdialog.TDialog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillMainFragment extends BaseMVPCompatFragment<SkillMainContract.SkillMainPresenter, SkillMainContract.ISkillMainModel> implements SkillMainContract.ISkillMainView {


  @BindView(R.id.rv_skill_footer)
  RecyclerView mRecyclerView;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.cl_content)
  ConstraintLayout content;
  @BindView(R.id.ll_tool_content)
  LinearLayout mLlToolContent;
  @BindView(R.id.iv_red_point)
  ImageView mIvRedPoint;
  @BindView(R.id.fl_toolbar_left_button)
  FrameLayout mFlToolbarLeftButton;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;

  private View bannerView;
  private Banner banner;
  private SkillMainAdapter adapter;
  /**
   * Scroll distance in pixels over which the toolbar goes from transparent to fully colored.
   */
  private int scrollThreshold = 420;
  /**
   * Kept so showTipDialog can tell whether a tip dialog is already on screen.
   */
  private TDialog bindDialog;

  public static SkillMainFragment newInstance() {
    SkillMainFragment fragment = new SkillMainFragment();
    return fragment;
  }

  /**
   * Held in a field so the same Runnable instance can be posted in onSupportVisible and removed in
   * onSupportInvisible.
   */
  private Runnable refreshTask = () -> presenter.refreshOnVisible();

  @Override
  public int getLayoutId() {
    return R.layout.skill_fragment_main;
  }

  @Override
  protected View getStatusTargetView() {
    return content;
  }

  @Override
  public void initViews(View view, Bundle savedInstanceState) {
    // EventBus throws if an object registers twice, and initViews runs again for each new view, so
    // registration is guarded.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Starts fully transparent, matching a scroll fraction of 0 in the listener set up next.
    mToolbar.setBackgroundColor(0);
    initScrollListener();
    // Inflated with no parent and kept until showHomeData adds it as the list header on the first
    // load.
    bannerView = LayoutInflater.from(context).inflate(R.layout.skill_banner, null);
    banner = bannerView.findViewById(R.id.iv_skill_banner);
    // The banner loads separately from the home data, so showBanner may fill the Banner view
    // before it is attached to the list.
    presenter.loadBanner();
  }


  /**
   * 根据列表滑动距离渐变标题栏背景色和标题颜色
   */
  private void initScrollListener() {
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Running sum of the vertical scroll deltas, so it tracks how far the list has moved from
      // where scrolling started.
      private int totalDy = 0;

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        totalDy += dy;
        // Example with the threshold of 420: a totalDy of 210 gives d = 0.5, so both colors sit
        // halfway between transparent and their target.
        if (totalDy <= scrollThreshold) {
          float d = (float) totalDy / (float) scrollThreshold;
          mToolbar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(activity, R.color.colorPrimary), d));
          mToolbarTitle.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(activity, R.color.white), d));
        } else {
          // Past the threshold the fraction is pinned at 1, keeping both colors solid however far
          // the list scrolls.
          mToolbar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(activity, R.color.colorPrimary), 1));
          mToolbarTitle.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(activity, R.color.white), 1));
        }
      }
    });
  }


  @Override
  public BasePresenter getPresenter() {
    return SkillMainPresenterImpl.newInstance();
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // Loading is shown first, and the home data is requested only the first time the fragment
    // becomes visible.
    showLoading();
    presenter.loadHomeData();
  }

  /**
   * fragment隐藏的时候调用这里，删掉延迟刷新任务
   */
  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    // Cancels a refresh still waiting from onSupportVisible, so switching away within 250 ms skips
    // it.
    MyApplication.getMainHandler().removeCallbacks(refreshTask);
  }

  /**
   * Fragment页显示的时候会回调这里
   */
  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    LogUtils.info("SkillMainFragment", "onSupportVisible()");
    // 延迟250毫秒后刷新
    MyApplication.getMainHandler().postDelayed(refreshTask, 250);
  }


  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, in addition to the delayed refresh scheduled when the page becomes
    // visible.
    presenter.refreshOnResume();
  }

  @Override
  public void updateRedPoint() {
    // Driven by the stored unread flag, not by the content of the event that triggered the update.
    mIvRedPoint.setVisibility(UserPreferences.hasUnreadMessage() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showHomeData(HomeMainData result) {
    // Rows in order: device status always, the skill list only when homePageSkills is non-null,
    // and voice instructions always, so two or three items sit below the banner header.
    ArrayList<SkillItem> multiItems = new ArrayList<>();
    multiItems.add(new DeviceStatusItem());
    if (result.getSkillList().getHomePageSkills() != null) {
      multiItems.add(new SkillListItem(result.getSkillList()));
    }
    multiItems.add(new VoiceListItem(result.getVoiceInstructionList()));

    // The adapter, layout manager and header are set up once, on the first data; later loads only
    // swap the rows, so the header is never added twice.
    if (adapter == null) {
      adapter = new SkillMainAdapter(this, multiItems);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
      mRecyclerView.setAdapter(adapter);
      adapter.addHeaderView(bannerView);
    } else {
      adapter.replaceData(multiItems);
    }
  }

  @Override
  public void showBanner(MainBanner bannerList) {

    // An empty list leaves the banner with no images and no click handling.
    List<MainBanner.BannersBean> banners = bannerList.getBanners();

    List<String> imageList = new ArrayList<>();
    // Only each entry's icon goes to the Banner; the name and link are read back by position when
    // a banner is clicked.
    for (MainBanner.BannersBean banner : banners) {
      imageList.add(banner.getIcon());
    }

    banner.setImageLoader(new GlideImageLoader().setPlaceHolder(R.drawable.skill_banner_place_holder));
    banner.setImages(imageList);
    banner.setIndicatorGravity(6).start();

    // With several entries, the per-page listener gets the tapped position. With exactly one
    // entry, a plain click listener on the whole view always opens entry 0.
    if (banners.size() > 1) {
      banner.setOnBannerListener(position -> {
        MainBanner.BannersBean bannersBean = banners.get(position);
        // An entry that lacks a name or a link does nothing on click, and no analytics event is
        // sent for it.
        if (NetworkUtils.isEmpty(bannersBean.getName())
                || NetworkUtils.isEmpty(bannersBean.getHref())) {
          return;
        }
        ((MainFragment) getParentFragment()).switchTo(URLDetailFragment.newInstance(bannersBean.getName(), bannersBean.getHref(), false));
        reportBannerEvent(bannersBean);
      });
    } else if (banners.size() == 1) {
      banner.setOnClickListener(view -> {
        MainBanner.BannersBean bannersBean = banners.get(0);
        if (NetworkUtils.isEmpty(bannersBean.getName())
                || NetworkUtils.isEmpty(bannersBean.getHref())) {
          return;
        }
        ((MainFragment) getParentFragment()).switchTo(URLDetailFragment.newInstance(bannersBean.getName(), bannersBean.getHref(), false));
        reportBannerEvent(bannersBean);
      });
    }
  }

  private void reportBannerEvent(MainBanner.BannersBean bannersBean) {
    // Reports the account, banner title and link as a home_banner event through MobclickAgent.
    HashMap<String,String> hashMap = new HashMap<>(8);
    hashMap.put("用户账号", UserPreferences.getAccount());
    hashMap.put("bannerTitle",bannersBean.getName());
    hashMap.put("bannerUrl",bannersBean.getHref());
    MobclickAgent.onEvent(getActivity(), "home_banner", hashMap);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMsg msg) {
    // Ids not listed here are ignored.
    switch (msg.getMsgId()) {
      case 1001:
        // Reacts only when the current device type is STORY_BOX.
        if (DeviceStateHolder.getInstance().getRobotType() == RobotType.STORY_BOX) {
          presenter.onStoryBoxLogin();
        }
        break;
      case 4011:
        LogUtils.debug("SkillMainFragment", "onEventMainThread() REFESH_BINDING");
        presenter.refreshBinding();
        break;
      case 4015:
      case 4022:
        // Redraws everything only for the ROBOT device type, and only after showHomeData has
        // created the adapter.
        if (DeviceStateHolder.getInstance().getRobotType() == RobotType.ROBOT && adapter != null) {
          adapter.notifyDataSetChanged();
        }
        break;
      case 8005:
        // Position 0 is the banner header, so position 1 is the device status row; the size check
        // keeps the call within the adapter's range.
        if (adapter != null && adapter.getItemCount() > 1) {
          adapter.notifyItemChanged(1);
        }
        break;
      case 4009:
      case 6003:
        updateRedPoint();
        break;
      case 2002:
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        break;
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Shows the call_xw_failed tip only when request 10003 comes back with RESULT_OK.
    if (requestCode == 10003  && resultCode == Activity.RESULT_OK) {
      showTipDialog(getString(R.string.call_xw_failed));
    }
  }

  private void showTipDialog(String tipMsg) {
    // A new dialog is built only when none exists or the last one is no longer resumed, so
    // repeated results do not stack dialogs.
    if (bindDialog == null || !bindDialog.isResumed()) {

      // The dialog is 250 dp high and 69% of the screen width. Tapping outside it does not close
      // it; only the confirm button dismisses it.
      bindDialog = new TDialog.Builder(getFragmentManager())
              .setLayoutRes(R.layout.base_dialog_single_confirm)
              .setHeight(ScreenUtils.dp2px(250.0f))
              .setScreenWidthAspect(getActivity(), 0.69f)
              .setGravity(Gravity.CENTER)
              .setTag("BindDialog")
              .setDimAmount(0.3f)
              .setCancelableOutside(false)
              .setOnBindViewListener(builder -> builder.setText(R.id.tv_text_tip, tipMsg))
              .addOnClickListener(new int[]{R.id.btn_confirm})
              .setOnViewClickListener((builder, view, dialog) -> {
                switch (view.getId()) {
                  case R.id.btn_confirm:
                    dialog.dismiss();
                    break;
                  default:
                    break;
                }
              })
              .create()
              .show();
    }
  }

  @Override
  public void onDestroyView() {
    // Unregistered here, matching the registration in initViews on each view creation.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroyView();
  }

  @Override
  public FragmentAnimator onCreateFragmentAnimator() {
    FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
    // A resource id of 0 sets no animation, so switching to or from this page is instant.
    fragmentAnimator.setEnter(0);
    fragmentAnimator.setExit(0);
    return fragmentAnimator;
  }
  @OnClick({R.id.fl_toolbar_left_button})
  public void onViewClicked() {
    // Requires the parent fragment to be a MainFragment, which opens the message page in its
    // place.
    MainFragment fragment = (MainFragment) getParentFragment();
    fragment.switchTo(MyMessageFragment.newInstance(false));
  }
}

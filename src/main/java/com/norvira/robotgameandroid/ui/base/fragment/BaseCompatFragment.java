/*
 * Base fragment that fixes the order of setup hooks and supplies shared helpers to its subclasses.
 * onAttach keeps the host activity, and onCreateView uses a custom root view or inflates
 * getLayoutId. onViewCreated then binds views and calls initArguments, initStatusLayout,
 * initCommonFields, initViews and initData in that order. When a status target view is given, a
 * StatusLayoutManager switches that view between loading, empty, error and content layouts.
 * Visibility callbacks record analytics page start and end, reset the form validator and set up
 * the immersive status bar. onDestroy disposes sdkHelper.
 */
package com.norvira.robotgameandroid.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.norvira.newspeciessdk.DisposableManager;
import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.helper.FormValidator;
import com.norvira.newspeciessdk.helper.listener.ActionListener;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.NetworkUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.widgets.LoadingDialog;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseCompatFragment extends SupportFragment {

  /**
   * Both are set in onAttach; initCommonFields later replaces context with
   * ChannelUtils.getContext().
   */
  protected Activity activity;
  protected Context context;

  private Unbinder unbinder;
  protected GlobalApplication app;
  /**
   * Created on first use by inflateLayout from whichever context is current at that moment.
   */
  private LayoutInflater inflater;

  /**
   * Disposed in onDestroy, so whatever it holds is released together with the fragment.
   */
  protected DisposableManager sdkHelper = new DisposableManager();
  protected LoadingDialog loadingDialog;
  private StatusLayoutManager statusLayoutManager;

  //是否需要使用统计
  protected boolean statsEnabled = true;
  //是否需要使用沉浸式
  protected boolean immersionEnabled = true;

  // 沉浸式
  protected ImmersionBar immersionBar;
  @Override
  public void onAttach(Context context) {
    // The cast requires the host context to be an Activity; any other context throws
    // ClassCastException here.
    this.activity = (Activity) context;
    this.context = context;
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getCustomView is called twice, so an override should return one stable instance. A non-null
    // view is used instead of inflating getLayoutId.
    if (getCustomView() != null) {
      return getCustomView();
    }
    return inflater.inflate(getLayoutId(), container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding comes first so that every later hook sees the bound views. The status layout and
    // common fields are ready before initViews, which can therefore call showLoading or use
    // loadingDialog.
    unbinder = ButterKnife.bind(this, view);
    initArguments(getArguments());
    initStatusLayout();
    initCommonFields();
    initViews(view, savedInstanceState);
    initData(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder stays null if onViewCreated never ran.
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    if (statsEnabled) {
      // Paired with onPageEnd in onSupportInvisible, using the same getTag value.
      MobclickAgent.onPageStart(getTag());
      LogUtils2.info("BaseCompatFragment", "onSupportVisible() MobclickAgent.onPageStart tag == " + getTag());
    }
    // The form validator singleton is reset each time any of these fragments becomes visible.
    FormValidator.getInstance().reset();
    //沉浸式
    if (OSUtils.isFlymeOS4Later()) {
      LogUtils2.info("BaseCompatFragment", "onSupportVisible() OSUtils.isFlymeOS4Later()");
    } else {
      // Skipped when immersion is disabled or the fragment has no activity at this moment.
      if (immersionEnabled && getActivity() != null) {
        immersionBar = ImmersionBar.with(getActivity(), this);
        immersionBar.statusBarDarkFont(false, 0.2f).init();
      }
    }
    onVisible();
  }

  /**
   * 页面可见时调用 (onSupportVisible)
   */
  public void onVisible() {
  }

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    // The soft keyboard is hidden before the page end is recorded.
    hideSoftInput();
    if (statsEnabled) {
      MobclickAgent.onPageEnd(getTag());
      LogUtils2.info("BaseCompatFragment", "onSupportInvisible() MobclickAgent.onPageEnd tag == " + getTag());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    sdkHelper.dispose();
    if (immersionBar != null) {
      immersionBar.destroy();
    }
  }

  private void initStatusLayout() {
    // With no target view, no manager is built and statusLayoutManager stays null, so showLoading,
    // showEmpty, showNetworkError and showContent must not be called in that case.
    if (getStatusTargetView() == null) {
      return;
    }
    statusLayoutManager = new StatusLayoutManager.Builder(getStatusTargetView())
            // 替换默认的 loading 布局
            .setLoadingLayout(createLoadingView())
            // 空数据的布局
            .setEmptyLayout(inflateLayout(R.layout.base_empty_layout))
            // 网络错误的布局
            .setErrorLayout(inflateLayout(R.layout.base_error_retry_layout))
            .setErrorClickViewID(R.id.cl_retry)
            .setOnStatusChildClickListener(new me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener() {
              @Override
              public void onErrorChildClick(View v) {
                onRetryClick();
              }
            })
            .build();

  }

  private View createLoadingView() {
    // Runs during initStatusLayout, before initCommonFields, so the first inflation uses the
    // context from onAttach; the GIF is loaded with the application context.
    View view = inflateLayout(R.layout.base_dialog_loading_layout);
    ImageView ivLoadingAnim = view.findViewById(R.id.loading_anim);
    ImageLoader2.with(GlobalApplication.getContext())
            .asGif()
            .load(R.drawable.loading_anim)
            .into(ivLoadingAnim);
    return view;
  }

  /**
   * 设置状态布局业务描述
   *
   * @param message 业务描述
   */
  protected void setStatusDesc(String message) {
    // Requires a built status manager and an empty layout that contains tv_status_desc.
    View emptyView = getStatusLayoutManager().getEmptyLayout();
    TextView tvStatusDesc = emptyView.findViewById(R.id.tv_status_desc);
    tvStatusDesc.setText(message);
  }

  /**
   * 设置错误提示文字
   *
   * @param t 文字
   */
  protected void setErrorText(String t) {
    // tv_error_retry is the same view ID that BaseAgentWebFragment uses as its retry view.
    View errorView = getStatusLayoutManager().getErrorLayout();
    TextView tvRetry = errorView.findViewById(R.id.tv_error_retry);
    tvRetry.setText(t);
  }

  /**
   * 子类重写，添加重试事件
   */
  protected void onRetryClick() {

  }

  protected StatusLayoutManager getStatusLayoutManager() {
    return statusLayoutManager;
  }

  /**
   * 显示正在加载视图 (callers show it before a load starts)
   */
  public void showLoading() {
    statusLayoutManager.showLoadingLayout();
  }

  /**
   * 显示空页面视图 (callers show it for an empty result)
   */
  protected void showEmpty() {
    statusLayoutManager.showEmptyLayout();
  }

  /**
   * 显示错误视图
   */
  protected void showNetworkError() {
    // The text is chosen by current connectivity: the fixed offline message when there is no
    // network, otherwise the retry string resource.
    boolean networkAvailable = NetworkUtils.isNetworkAvailable(MyApplication.getInstance());
    if (!networkAvailable) {
      setErrorText("当前网络不可用，请检查网络");
    } else {
      setErrorText(getString(R.string.text_net_error_retry));
    }
    statusLayoutManager.showErrorLayout();
  }

  /**
   * 显示内容视图 (callers show it when a load succeeded)
   */
  protected void showContent() {
    statusLayoutManager.showSuccessLayout();
  }

  /**
   * 空数据视图 (for a list's adapter.setEmptyView)
   */
  protected View createEmptyView() {
    return inflateLayout(R.layout.base_empty_layout);
  }

  /**
   * 网络错误视图 (for a list's adapter.setEmptyView); its retry view calls onRetryClick
   */
  protected View createErrorView() {
    // Each call inflates a separate view that statusLayoutManager does not own; a tap on its
    // cl_retry also goes to onRetryClick.
    View errorView = inflateLayout(R.layout.base_error_retry_layout);
    errorView.findViewById(R.id.cl_retry).setOnClickListener(v -> onRetryClick());
    return errorView;
  }

  private View inflateLayout(int layoutId) {
    if (inflater == null) {
      inflater = LayoutInflater.from(context);
    }
    // With a null parent, the root's XML layout params are not applied here.
    return inflater.inflate(layoutId, null);
  }

  /**
   * 返回状态布局的目标 View
   */
  protected View getStatusTargetView() {
    return null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  public abstract int getLayoutId();

  /**
   * 自定义的根 View，不为空时代替布局id使用
   */
  public View getCustomView() {
    return null;
  }

  public abstract void initViews(View view, Bundle savedInstanceState);

  /**
   * 加载数据，在 initViews 之后调用
   */
  public void initData(Bundle savedInstanceState) {
  }

  public void initArguments(Bundle arguments) {
  }

  public void initCommonFields() {
    // Runs after initStatusLayout but before initViews, so loadingDialog and app are ready for
    // subclass setup.
    loadingDialog = new LoadingDialog(activity);
    // From here on, context is the one from ChannelUtils rather than the attached activity.
    context = ChannelUtils.getContext();
    // Requires the application object to be a GlobalApplication, otherwise the cast throws.
    this.app = (GlobalApplication) activity.getApplication();
  }

  @Override
  public boolean onBackPressedSupport() {
    // Pops only when the back stack has more than one entry. With 2 entries it pops one and
    // consumes the back press; with 1 it returns false, so the host handles back.
    if (getFragmentManager().getBackStackEntryCount() > 1) {
      pop();
      return true;
    }
    return false;
  }

  public void requestPermissions(final ActionListener listener, String... permissions) {
    // RxPermissions emits one Boolean for the whole set, true only when every requested permission
    // is granted.
    new RxPermissions(activity).request(permissions)
     .subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean granted) throws Exception {
          if (null != listener) {
            // A full grant calls onStart; any denial calls onEnd.
            if (granted) listener.onStart();
            else listener.onEnd();
          } else {
            if (!granted) ToastUtils.showToast("");
          }
        }
      });
  }
  protected void dismissLoadingDialog() {
    // loadingDialog is null until initCommonFields has run.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }
}

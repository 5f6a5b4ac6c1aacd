/*
 * Base fragment whose a(Context) keeps the attaching activity, and whose a(LayoutInflater, ...)
 * returns getCustomView or else inflates getLayoutId. Its a(View, Bundle) then binds ButterKnife,
 * calls preInit, builds the optional status layout, sets up dependencies and finally calls
 * initView, and h releases the ButterKnife binding. The status layout wraps getStatusLayoutView
 * with loading, empty and error views, with a listener that calls onRetry, and showContent,
 * showLoading, showEmpty and showError call into it. applyPermissions wraps AndPermission with
 * logging under tag and a shared handler for permanently denied permissions.
 */
package com.norvira.newspeciessdk.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvira.newspeciessdk.R;
import com.norvira.newspeciessdk.util.AppContextProvider;
import com.norvira.newspeciessdk.util.LogUtil;
import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.helper.permission.PermissionDeniedHandler;
import com.norvira.newspeciessdk.helper.permission.PermissionRequestConfig;
import com.norvira.newspeciessdk.widgets.LoadingDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.d;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseCompatFragment extends SupportFragment {

    protected String tag;
    private Unbinder unbinder;
    protected Activity activity;
    protected Context context;
    protected GlobalApplication application;
    protected LoadingDialog loadingDialog;
    /**
     * Null when getStatusLayoutView returns null. showContent, showLoading, showEmpty, showError
     * and setStatusDescription use it without a null check, so they need a status view.
     */
    private d statusLayoutManager;
    private LayoutInflater layoutInflater;

    @Override
    public void a(Context context) {
        // The cast requires the attaching context to be an Activity.
        this.activity = (Activity) context;
        this.context = context;
        super.a(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getCustomView is called twice, so an override must return the same view both times.
        if (getCustomView() != null) {
            return getCustomView();
        } else {
            return inflater.inflate(getLayoutId(), container, false);
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // tag is the log tag in applyPermissions and stays null until this runs.
        this.tag = getClass().getSimpleName();

        this.unbinder = ButterKnife.bind(this, view);

        // preInit gets k(), not the savedInstanceState passed in here.
        preInit(k());

        // Runs after ButterKnife.bind, so getStatusLayoutView can return a bound view. It runs
        // before initDependencies, so inflate2 still inflates with the context saved in
        // a(Context).
        initStatusLayout();

        initDependencies();

        initView(view, savedInstanceState);
    }

    @Override
    public void h() {
        super.h();
        // unbinder stays null if a(View, Bundle) never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 注意:此方法必须在本fragment parentView(getStatusLayoutView())初始化后调用
     */
    private void initStatusLayout() {
        View statusLayoutView = getStatusLayoutView();
        if (statusLayoutView != null) {
            statusLayoutManager = new d.a(getStatusLayoutView())
                    .a(inflate2(R.layout.base_dialog_loading_layout))
                    .b(inflate2(R.layout.base_empty_layout))
                    .c(inflate2(R.layout.base_error_retry_layout))
                    .a(R.id.tv_error_retry)
                    .a(new me.bakumon.statuslayoutmanager.library.a() {
                        @Override
                        public void a(View view) {
                            // Forwards to onRetry, which subclasses override; the base version is
                            // empty.
                            onRetry();
                        }
                    })
                    .a();
        }
    }

    protected void setStatusDescription(String str) {
        // Needs a status layout and a tv_status_desc view inside the view c() returns; otherwise
        // this throws NullPointerException.
        TextView tvStatusDesc = getStatusLayoutManager().c().findViewById(R.id.tv_status_desc);
        tvStatusDesc.setText(str);
    }

    protected d getStatusLayoutManager() {
        return statusLayoutManager;
    }

    protected void showContent() {
        statusLayoutManager.b();
    }

    protected void showLoading() {
        statusLayoutManager.d();
    }


    protected void showEmpty() {
        statusLayoutManager.e();
    }

    protected void showError() {
        statusLayoutManager.a();
    }

    private View inflate2(int resId) {
        if (layoutInflater == null) {
            // Created once from the context field and reused for all three status views.
            layoutInflater = LayoutInflater.from(context);
        }
        return layoutInflater.inflate(resId, null);
    }

    protected View getStatusLayoutView() {
        return null;
    }

    protected void onRetry() {
    }

    @Override
    public void m_() {
        super.m_();
    }

    @Override
    public void D() {
        super.D();
    }

    public abstract int getLayoutId();

    public abstract void initView(View parentView, Bundle savedInstanceState);

    public void preInit(Bundle savedInstanceState) {
        // 如果要做preInit，重写此方法
    }

    public void initDependencies() {
        // Needs activity from a(Context). The dialog is built on the activity, while context is
        // then replaced by AppContextProvider's.
        this.loadingDialog = new LoadingDialog(activity);

        this.context = AppContextProvider.getContext();
        this.application = (GlobalApplication) activity.getApplication();
    }

    public View getCustomView() {
        return null;
    }

    @Override
    public boolean aF() {
        // With more than one entry reported by p(), this calls aH and returns true; with one or
        // none it returns false.
        if (p().getBackStackEntryCount() > 1) {
            aH();
            return true;
        }
        return false;
    }

    public void applyPermissions(Action onGranted, Action onDenied, String... permissions) {

        AndPermission.with(this)
                .permission(
                        permissions
                )
                .rationale(PermissionRequestConfig.getConfig())
                .onGranted(
                        new Action() {
                            @Override
                            public void onAction(List<String> list) {

                                LogUtil.log(tag, "onAction() 获取权限成功：" + list);

                                if (onGranted != null) {
                                    onGranted.onAction(list);
                                }
                            }
                        }
                )
                .onDenied(
                        new Action() {
                            @Override
                            public void onAction(List<String> list) {
                                LogUtil.log(tag, "onAction() 获取权限失败：" + list);

                                // activity is null until the fragment has been attached.
                                if (AndPermission.hasAlwaysDeniedPermission(activity, list)) {

                                    // The shared handler runs before the caller's onDenied, and
                                    // only for permanently denied permissions.
                                    PermissionDeniedHandler.getInstance(GlobalApplication.getInstance()).handle(list);

                                }

                                if (onDenied != null) {
                                    onDenied.onAction(list);
                                }
                            }
                        }

                ).start();
    }

    protected void dismissLoading() {
        // loadingDialog is null until initDependencies runs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

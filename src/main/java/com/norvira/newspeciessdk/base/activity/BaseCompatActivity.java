/*
 * Base activity that runs a fixed setup sequence from onCreate through initPage, then tracks the
 * activity in AppActivityStack until onDestroy removes it. Subclasses supply the layout and plug
 * into the hooks initFields, initData/initView, initViews and onAfterInit, which initPage calls in
 * that order. An optional status layout swaps the view from getContentView between content,
 * loading and network-error layouts, and retry clicks reach onRetry. It also adds zoom transitions
 * when starting or finishing activities while transitionEnabled is set. It wraps AndPermission
 * requests with logging and a shared handler for permanently denied permissions.
 */
package com.norvira.newspeciessdk.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

import com.norvira.newspeciessdk.AppActivityStack;
import com.norvira.newspeciessdk.R;
import com.norvira.newspeciessdk.util.ActivityHelper;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.helper.permission.PermissionDeniedHandler;
import com.norvira.newspeciessdk.helper.permission.PermissionRequestConfig;
import com.norvira.newspeciessdk.widgets.LoadingDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseCompatActivity extends SupportActivity {

    protected Context context;
    protected GlobalApplication application;
    protected boolean transitionEnabled;
    protected LoadingDialog loadingDialog;
    protected ImmersionBar immersionBar;
    /**
     * Stays null when getContentView returns null, and then showContent, showNetworkError and
     * onRetry do nothing.
     */
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add at the end of initPage.
        AppActivityStack.getInstance().remove(this);
        if (immersionBar != null) {
            // Null only if an initFields override skipped the base version.
            immersionBar.destroy();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return createFragmentAnimator();
    }

    /** The animator of this activity's pages; subclasses override it to change it. */
    public FragmentAnimator createFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    protected void initPage(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ActivityHelper.register(this);
        // Runs after ButterKnife.bind, so getContentView can return a bound view. It runs before
        // initFields, so context, application and loadingDialog are still null when getContentView
        // is called.
        initStatusLayout();
        initFields();
        initData(savedInstanceState);
        initViews();
        onAfterInit();
        // Added last, so the stack holds only activities whose setup finished without throwing.
        AppActivityStack.getInstance().add(this);
    }

    protected abstract int getLayoutId();

    /** Page setup; by default it runs initView, the hook the pages of this app implement. */
    protected void initData(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** Runs after initData. */
    public void initViews() {
    }

    /** Runs last in initPage, before the activity joins AppActivityStack. */
    public void onAfterInit() {
    }

    /**
     * The view that the loading and network-error layouts replace (see showContent,
     * showNetworkError); none by default.
     */
    protected View getContentView() {
        return null;
    }

    private void initStatusLayout() {
        // getContentView is called twice here, so an override must return the same view each time.
        if (getContentView() == null) {
            return;
        }
        statusLayoutManager = new StatusLayoutManager.Builder(getContentView())
                .setLoadingLayout(getLayoutInflater().inflate(R.layout.view_loading, null))
                .setErrorLayout(getLayoutInflater().inflate(R.layout.base_error_retry_layout, null))
                .setErrorClickViewID(R.id.cl_retry)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View view) {
                        // Clicks on the cl_retry view inside the error layout land here.
                        onRetry();
                    }
                })
                .build();
    }

    public void showContent() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    public void showNetworkError() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
    }

    /** The retry view of the network-error layout was clicked: the loading layout is shown. */
    protected void onRetry() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    /**
     * loadingDialog is built on this activity, while context is the application context
     * (ChannelUtils.getContext), so the two need not be the same object.
     */
    protected void initFields() {
        this.context = ChannelUtils.getContext();
        this.application = (GlobalApplication) getApplication();
        loadingDialog = new LoadingDialog(this);
        immersionBar = ImmersionBar.with(this);
        // Transitions are on by default; a subclass can turn them off by clearing the flag in
        // initData or later, since those run after this line.
        this.transitionEnabled = true;
    }

    public void launchActivity(Class<?> cls) {
        openActivity(cls);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // Called right after startActivity, because overridePendingTransition applies to the
        // transition just requested.
        if (transitionEnabled) {
            overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Subclasses override onBackPressed2 rather than this method to change back handling.
        onBackPressed2();
    }

    /** Back was pressed: the top page goes back first, then the activity (see SupportActivity). */
    public void onBackPressed2() {
        super.onBackPressedSupport();
    }

    @Override
    public void finish() {
        super.finish();
        if (transitionEnabled) {
            // Same flag as openActivity, so one switch controls both directions.
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    /** Asks for the permissions; onGranted (may be null) runs once they are all granted. */
    public void checkPermissions(Action onGranted, String... permissions) {
        // With no onDenied action, a denial only logs and, for permanently denied permissions,
        // calls PermissionDeniedHandler.
        applyPermissions(onGranted, null, permissions);
    }

    public void applyPermissions(Action onGranted, Action onDenied, String... permissions) {

        // Both actions are optional: with a null onGranted or onDenied, only the log line and, on
        // denial, the shared handler remain.
        AndPermission.with(this)
                .permission(
                        permissions
                )
                .rationale(PermissionRequestConfig.getConfig())
                .onGranted(
                        new Action() {
                            @Override
                            public void onAction(List<String> list) {

                                LogUtils2.log("BaseCompatActivity", "onAction() 获取权限成功：" + list);

                                if (onGranted != null) {
                                    // The granted list is passed on unchanged to the caller's
                                    // action.
                                    onGranted.onAction(list);
                                }
                            }
                        }
                )
                .onDenied(
                        new Action() {
                            @Override
                            public void onAction(List<String> list) {
                                LogUtils2.log("BaseCompatActivity", "onAction() 获取权限失败：" + list);

                                // Uses the application field set in initFields, so initFields must
                                // have run. The shared handler runs before the caller's onDenied.
                                if (AndPermission.hasAlwaysDeniedPermission(application, list)) {

                                    PermissionDeniedHandler.getInstance(GlobalApplication.getInstance()).handle(list);

                                }

                                if (onDenied != null) {
                                    onDenied.onAction(list);
                                }
                            }
                        }

                ).start();
    }
}

/*
 * MVP base fragment: initDependencies gets the presenter from initPresenter and then its model,
 * and attaches model and this view only when both are non-null. D detaches the view after the base
 * D. openActivity casts the host to BaseCompatActivity, so the host must be one, and the status
 * methods are re-declared public.
 */
package com.norvira.newspeciessdk.base.fragment;

import android.app.Activity;

import com.norvira.newspeciessdk.base.BaseFragmentView;
import com.norvira.newspeciessdk.base.BaseModel;
import com.norvira.newspeciessdk.base.BasePresenter;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

public abstract class BaseMVPCompatFragment<P extends BasePresenter, M extends BaseModel>
        extends BaseCompatFragment implements BaseFragmentView {

    public P presenter;
    public M model;

    @Override
    public void initDependencies() {
        super.initDependencies();

        // These casts are unchecked, so a wrong presenter or model type fails only where it is
        // later used as P or M.
        presenter = (P) initPresenter();

        if (presenter != null) {
            model = (M) presenter.getModel();

            if (model != null) {
                presenter.attachView(model, this);
            }

        }
    }

    @Override
    public void D() {
        super.D();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void openActivity(Class<?> cls) {
        ((BaseCompatActivity) activity).openActivity(cls);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
    }

    @Override
    public void showError() {
        super.showError();
    }
}

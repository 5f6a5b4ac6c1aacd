/*
 * Adds presenter and model wiring on top of BaseResourceFragment. initPresenter creates the
 * presenter, takes its model and attaches both to this view, and onDestroy detaches the presenter.
 * The BaseView show callbacks forward unchanged to the base fragment, and refreshData calls
 * reloadData.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.base;

import android.app.Activity;

import com.norvira.newspeciessdk.base.BaseModel;
import com.norvira.newspeciessdk.base.BasePresenter;
import com.norvira.newspeciessdk.base.BaseView;

/**
 * 点/度MVP基类
 */
public abstract class BaseResourceMvpFragment<P extends BasePresenter, M extends BaseModel> extends BaseResourceFragment implements BaseView {

    public P presenter;
    public M model;

    @Override
    public void initPresenter() {
        super.initPresenter();
        // If createPresenter returns null, presenter and model both stay null. If getModel returns
        // null, the presenter is kept but never attached, and callers must allow for either case.
        presenter = (P) createPresenter();
        if (presenter != null) {
            model = (M) presenter.getModel();
            if (model != null) {
                presenter.attach(model, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detach follows the base onDestroy. A null presenter is skipped.
            presenter.detach();
        }
    }

    @Override
    public void refreshData() {
        reloadData();
    }

    @Override
    public Activity getHostActivity() {
        return this.mActivity;
    }

    @Override
    public void onRetry() {
        super.onRetry();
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

    @Override
    public void showContent() {
        super.showContent();
    }
}

/*
 * Adds a presenter and model to the base fragment. initCommonFields gets the presenter, takes its
 * model and attaches both to this view, and onDestroy detaches the presenter after the base
 * cleanup.
 */
package com.norvira.robotgameandroid.ui.base.fragment;

import android.app.Activity;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

public abstract class BaseMVPCompatFragment<P extends BasePresenter, M extends Contract>
        extends BaseCompatFragment implements ActivityView {

    public P presenter;
    public M model;

    @Override
    public void initCommonFields() {
        super.initCommonFields();
        // getPresenter's result is cast to P without a check; attach happens only when both the
        // presenter and its model are non-null.
        presenter = (P) getPresenter();
        if (null != presenter) {
            model = (M) presenter.getModel();
            if (null != model) presenter.attach(model, this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) presenter.detach();
    }

    @Override
    public void jumpTo(Class<?> clazz) {
        ((BaseCompatActivity) activity).launchActivity(clazz);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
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
    public void showNetworkError() {
        super.showNetworkError();
    }

    @Override
    public void showContent() {
        super.showContent();
    }
}

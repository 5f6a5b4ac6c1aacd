/*
 * Adds a presenter and model pair to the resource fragment base and implements ActivityView on top
 * of it. During initCommonFields the presenter comes from getPresenter and the model from that
 * presenter. The two are attached to this view only when both are non-null. onDestroy detaches the
 * presenter after the base class has unregistered from the bus. The loading, empty, error and
 * content overrides only forward to the superclass.
 */
package com.norvira.robotgameandroid.ui.resource.view.base;

import android.app.Activity;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

/**
 * 带MVP架构的Fragment基类
 *
 * @param <P> Presenter
 * @param <M> Model
 */
public abstract class BaseResourceMvpFragment<P extends BasePresenter, M extends Contract> extends BaseResourceFragment implements ActivityView {

    /**
     * Presenter
     */
    public P presenter;
    /**
     * Model
     */
    public M model;

    @Override
    public void initCommonFields() {
        super.initCommonFields();
        // The unchecked casts assume getPresenter returns a P and getModel returns an M; a null
        // presenter leaves both fields null and skips attach.
        if ((presenter = (P) getPresenter()) != null) {
            model = (M) presenter.getModel();
            if (model != null) {
                presenter.attach(model, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁Presenter
        if (presenter != null) {
            // Runs only if a presenter was created, matching the attach guarded above.
            presenter.detach();
        }
    }

    /**
     * The host activity must be a BaseCompatActivity, or the cast throws ClassCastException.
     */
    @Override
    public void jumpTo(Class<?> clazz) {
        ((BaseCompatActivity) activity).openActivity(clazz);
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

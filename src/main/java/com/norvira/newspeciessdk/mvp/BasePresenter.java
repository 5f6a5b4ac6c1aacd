/*
 * Base presenter that holds Model and View references and a DisposableManager. attach sets both
 * and then calls onAttached; detach cancels the subscriptions and clears both references.
 */
package com.norvira.newspeciessdk.mvp;

import com.norvira.newspeciessdk.DisposableManager;

/**
 * Presenter基类
 */

public abstract class BasePresenter<M, V> {
    public M model;    //Model接口引用
    public V view;     //View接口引用
    protected DisposableManager disposables = new DisposableManager();

    public abstract M getModel();   //获取Model实例

    /**
     * 初始化Presenter
     *
     * @param model Model实例
     * @param view  View实例
     */
    public void attach(M model, V view) {
        this.model = model;
        this.view = view;
        // Runs after both fields are set, so subclasses can use them here.
        onAttached();
    }

    //Presenter初始化完成后的具体业务操作
    public abstract void onAttached();

    /**
     * 释放资源 取消订阅并清理View、Model引用
     */
    public void detach() {
        disposables.dispose();
        view = null;
        model = null;
    }
}

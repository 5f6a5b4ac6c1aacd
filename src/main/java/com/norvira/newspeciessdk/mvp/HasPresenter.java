/*
 * Lets a view expose its presenter, typed as raw BasePresenter.
 */
package com.norvira.newspeciessdk.mvp;

/**
 * 提供Presenter的接口
 */
public interface HasPresenter {
    BasePresenter getPresenter();
}

package com.norvira.newspeciessdk.mvp;

import android.app.Activity;

/**
 * Activity view 基类
 */

public interface ActivityView extends HasPresenter {

    /**
     * Gives callers the Activity that hosts this view, for anything that needs an Activity.
     */
    Activity getHostActivity();

    /**
     * 跳转
     *
     * @param clazz 目标类
     */
    void jumpTo(Class<?> clazz);

    void showEmpty();

    void showNetworkError();

    void showContent();

}
